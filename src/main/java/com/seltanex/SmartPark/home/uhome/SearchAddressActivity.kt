/*
 * Lets the user type a place, runs an AMap POI keyword search for each non-empty edit, lists the
 * matches, and on a tap opens another screen with the chosen place's title, province, city, adName
 * and coordinates. Control runs from the text watcher to searchAddress, which starts an async
 * search with this activity as listener, and back through onPoiSearched, which fills poisList and
 * the adapter from the same result. A tapped row index therefore reads the matching POI from
 * poisList. The "flag" extra picks the target: "1" opens AddAdressActivity and any other value
 * opens TenantsNextActivity.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.home.parking.ParkingNearbyPresenter
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_search_address.*

class SearchAddressActivity : BaseActivity<ParkingNearbyPresenter>(), PoiSearch.OnPoiSearchListener {

    // Created in initData, so the later !! uses assume initData ran in onCreate before any result
    // or click arrives.
    private var bottomAdapter: BottomAdressAdapter? = null
    // Holds the POIs behind the current rows, in the same order, so a click position indexes it
    // directly.
    private var poisList: ArrayList<PoiItem> = ArrayList()
    // Read from the launching intent in initData and only ever compared with "1".
    private var flag: String = ""

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_search_address)
    }

    override fun setPresenter(): ParkingNearbyPresenter = ParkingNearbyPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        initData()

        toolBarSearchAddress.setOnLeftBackClickListener(object :ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
    }

    fun initData() {
        edt_address.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field starts no search, and the rows from the last accepted result
                // stay visible.
                if (!TextUtils.isEmpty(s.toString())){
                    // Every edit starts its own async search, and the list shows only the result
                    // whose keyword matches the current text.
                    searchAddress(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        flag = intent.getStringExtra("flag")

        recyclerAddress.layoutManager = LinearLayoutManager(this)
        bottomAdapter = BottomAdressAdapter(R.layout.item_bottom_address,this)
        recyclerAddress.adapter = bottomAdapter
        bottomAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                val intent = Intent()
                // Both branches send the same six extras and differ only in the target class;
                // coordinates are sent as text built by string concatenation.
                if ("1" == flag){
                    Log.d("跳转前", "&&&&" + poisList[i].title)
                    intent.setClass(this@SearchAddressActivity,AddAdressActivity::class.java)
                    intent.putExtra("address",poisList[i].title)
                    intent.putExtra("provinceName",poisList[i].provinceName)
                    intent.putExtra("cityName",poisList[i].cityName)
                    intent.putExtra("adName",poisList[i].adName)
                    intent.putExtra("lat","" + poisList[i].latLonPoint.latitude)
                    intent.putExtra("lng","" + poisList[i].latLonPoint.longitude)
                    startActivity(intent)
                }else{
                    intent.setClass(this@SearchAddressActivity,TenantsNextActivity::class.java)
                    intent.putExtra("address",poisList[i].title)
                    intent.putExtra("provinceName",poisList[i].provinceName)
                    intent.putExtra("cityName",poisList[i].cityName)
                    intent.putExtra("adName",poisList[i].adName)
                    intent.putExtra("lat","" + poisList[i].latLonPoint.latitude)
                    intent.putExtra("lng","" + poisList[i].latLonPoint.longitude)
                    startActivity(intent)
                }
            }
        })
    }

    fun searchAddress(key: String) {
        val query: PoiSearch.Query
        // Searches by keyword, limited to the categories in the pipe-separated type list.
        query = PoiSearch.Query(key, "生活服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|道路附属设施|地名地址信息|公共设施", "")
        // A new PoiSearch is built per edit, so several can be in flight at once and their results
        // may return out of order.
        val poiSearch = PoiSearch(this@SearchAddressActivity, query)

        //搜索监听器，用来监听搜索结果
        poiSearch.setOnPoiSearchListener(this@SearchAddressActivity)

        //异步搜索
        poiSearch.searchPOIAsyn()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(toolSearchAddress)
                .init()
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, resultCode: Int) {

    }

    override fun onPoiSearched(result: PoiResult?, resultCode: Int) {
        if (resultCode == 1000) {
            // For example, typing "ab" sends "a" then "ab"; if the "a" result returns last, its
            // query no longer equals the field text and it is ignored.
            if (result?.query?.queryString != edt_address.text.toString()) return
            // Clearing before addAll keeps poisList the same length and order as the rows passed
            // to setNewData.
            poisList.clear()
            poisList.addAll(result!!.pois)
            bottomAdapter!!.setNewData(result!!.pois)
        } else {
            // Any result code other than 1000 shows a toast and leaves the rows and poisList
            // unchanged.
            ToastUtil.showLong("查询位置失败")
        }
    }
}
