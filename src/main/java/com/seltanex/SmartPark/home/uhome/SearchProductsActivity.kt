/*
 * Searches either products or shops as the user types, shows only their names in one shared list,
 * and on a tap opens the product detail or the shop page and closes itself. Text edits and tab
 * changes both go through searchAddress, which asks the presenter for products or shops by type.
 * The presenter answers through onSearchForAllProductsSuccess or onSearchForAllMallsSuccess with
 * the keyword used; these drop replies for text no longer typed, refill the matching backing list
 * and set shownType before replacing the rows. type decides what is asked for, while shownType
 * decides how a tap is read.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TabEntity
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.SearchMallsBean
import com.seltanex.SmartPark.bean.SearchMallsItemBean
import com.seltanex.SmartPark.bean.SearchProductsBean
import com.seltanex.SmartPark.bean.SearchProductsItemBean
import com.seltanex.SmartPark.bean.SearchUsualBean
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_search_products.*

class SearchProductsActivity : BaseActivity<SearchProductsPresenter>() {

    // Created in initData; every later !! assumes that ran first.
    private var mAdapter: SearchProductsAdapter? = null
    // Entry order fixes the tab positions: 0 is products and 1 is shops, as onTabSelect expects.
    private var entyList: ArrayList<CustomTabEntity> = ArrayList()

    // "0" means products and "1" means shops; it picks the presenter call.
    private var type = "0"
    // Same codes as type, but for the list the adapter rows currently show; a click reads it.
    private var shownType = "0"
    // Lines up with the rows only while shownType is "0".
    private var productList: ArrayList<SearchProductsItemBean> = ArrayList()
    // Lines up with the rows only while shownType is "1".
    private var mallList: ArrayList<SearchMallsItemBean> = ArrayList()

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_search_products)
    }

    override fun setPresenter(): SearchProductsPresenter = SearchProductsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        initData()

        toolBarSearchProducts.setOnLeftBackClickListener(object: ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
    }

    fun initData() {
        edt_products.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty field sends no request and leaves the current rows.
                if (!TextUtils.isEmpty(s.toString())){
                    searchAddress(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        recyclerProducts.layoutManager = LinearLayoutManager(this)
        mAdapter = SearchProductsAdapter(R.layout.item_usual, 0)
        recyclerProducts.adapter = mAdapter

        entyList.add(TabEntity("商品"))
        entyList.add(TabEntity("商铺"))
        tabLayoutChargingType.setTabData(entyList)

        tabLayoutChargingType.setOnTabSelectListener(object: OnTabSelectListener{
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                // Switching tabs re-runs the search for the current text. With an empty field only
                // type changes, so the rows and shownType still describe the previous kind.
                if (position==0){
                    type = "0"
                    if (!TextUtils.isEmpty(edt_products.text.toString())){
                        searchAddress(edt_products.text.toString())
                    }
                }else if (position==1){
                    type = "1"
                    if (!TextUtils.isEmpty(edt_products.text.toString())){
                        searchAddress(edt_products.text.toString())
                    }
                }
            }
        })

        mAdapter!!.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                // The other list may still hold stale data, so the index is only valid for the
                // list the rows were built from.
                if ("0" == shownType){
                    val intent = Intent()
                    intent.setClass(this@SearchProductsActivity,ProductsDetailActivity::class.java)
                    intent.putExtra("productsId","" + productList[i].id)
                    startActivity(intent)
                    // The search screen closes once the detail screen has been started.
                    finish()
                }else{
                    val intent = Intent()
                    intent.setClass(this@SearchProductsActivity,StoreActivity::class.java)
                    // Concatenating with "" turns each field into text, so a null field would
                    // arrive as the text "null".
                    intent.putExtra("id","" + mallList[i].besId)
                    intent.putExtra("shopName","" + mallList[i].shopname)
                    intent.putExtra("shopPic","" + mallList[i].shopico)
                    startActivity(intent)
                    finish()
                }
            }
        })

    }

    // Picks the presenter call from type alone; what the rows show changes only when a reply is
    // accepted.
    fun searchAddress(key: String) {
        if ("0" == type){
            mPresenter.searchForAllProducts(key)
        }else{
            mPresenter.searchForAllMalls(key)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(toolSearchProducts)
                .init()
    }

    // Rows show names only, in list order. For example, 3 products give 3 rows, and tapping row 2
    // opens productList[2].id. A result for words that are no longer typed is dropped.
    fun onSearchForAllProductsSuccess(data: SearchProductsBean, keyWord: String) {
        if (keyWord != edt_products.text.toString()) return
        productList.clear()
        productList.addAll(data.list)
        // shownType changes only in the two callbacks. If the user switches to shops while a
        // products reply for the same text is pending, that reply is still shown and taps read
        // productList.
        shownType = "0"
        val list: ArrayList<SearchUsualBean> = ArrayList()
        for (i in data.list.indices){
            list.add(SearchUsualBean(data.list[i].name))
        }
        // setNewData replaces every row, so the row count now equals productList's size.
        mAdapter!!.setNewData(list)
    }

    // Same steps as the products callback, but rows carry shopname and taps read mallList; for
    // example, 2 shops give 2 rows, and tapping row 1 opens mallList[1].besId.
    fun onSearchForAllMallsSuccess(data: SearchMallsBean, keyWord: String) {
        if (keyWord != edt_products.text.toString()) return
        mallList.clear()
        mallList.addAll(data.list)
        shownType = "1"
        val list: ArrayList<SearchUsualBean> = ArrayList()
        for (i in data.list.indices){
            list.add(SearchUsualBean(data.list[i].shopname))
        }
        mAdapter!!.setNewData(list)
    }
}
