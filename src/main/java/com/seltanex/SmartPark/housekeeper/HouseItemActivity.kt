/*
 * Lists the records of one service category and pages them in through pull-to-refresh and
 * load-more. The category name and id arrive as intent extras: the id goes with every page
 * request, and the name picks the row layout and click handling once records arrive. Presenter
 * responses land in onLifeServicePageListSuccess, which grows multiRecordList and rebuilds the
 * adapter over it. A refresh empties the list first, so the next response starts the list again.
 * Depending on the category, rows can open a detail screen or offer a dial dialog through
 * callPhone.
 */
package com.seltanex.SmartPark.housekeeper

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.HouseItem
import com.seltanex.SmartPark.bean.HouseItemWrap
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_house_item.*

/**
 * 家政业务页面
 */
@Suppress("NAME_SHADOWING")
class HouseItemActivity : BaseActivity<HouseItemActivityPresenter>(), View.OnClickListener,OnRefreshListener,OnLoadMoreListener {
    // Assigned only in onLifeServicePageListSuccess. onRefresh touches it only when
    // multiRecordList is non-empty, which means a response has already set it.
    private lateinit var houseItemActivityAdapter: HouseItemActivityAdapter
    // Holds every record received since the last refresh, in arrival order. Each adapter and click
    // handler indexes into this one list.
    private var multiRecordList: MutableList<HouseItem> = mutableListOf()
    // Both are filled from intent extras in onCreate, before any request is made.
    private var houseItemName = ""
    private var houseItemId = ""
    override fun onRefresh(refreshLayout: RefreshLayout) {
//        下拉刷新
        refreshLayoutHouseItemActivity.finishRefresh()
        // Clearing before the request keeps the refreshed page from being added to the old
        // records. The size check skips this before the first load, while the adapter is still
        // unassigned.
        if (multiRecordList.size > 0) {
            multiRecordList.clear()
            houseItemActivityAdapter.notifyDataSetChanged()
            recyclerViewHouseItemActivity.removeAllViews()
        }
        // Same arguments as the load-more request except the first flag, which is true here.
        mPresenter.requestLifeServicePageList(true, true, 20, houseItemId)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
//        上拉加载
        refreshLayoutHouseItemActivity.finishLoadMore()
        // Identical to the first request in onCreate. The activity passes no page number itself,
        // so each load-more sends the same four arguments.
        mPresenter.requestLifeServicePageList(false, true, 20, houseItemId)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_house_item)
    }

    override fun setPresenter(): HouseItemActivityPresenter {
        return HouseItemActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes onCreate throw if either extra is missing, so whoever starts this activity
        // must put both on the Intent.
        houseItemName = intent.getStringExtra("HouseItemName")!!
        houseItemId = intent.getStringExtra("HouseItemId")!!
        toolBarHouseItemActivity.setTitle(houseItemName)
        initImmersionBar()
        toolBarHouseItemActivity.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        recyclerViewHouseItemActivity.layoutManager = LinearLayoutManager(this)
        refreshLayoutHouseItemActivity.setOnRefreshListener(this)
        refreshLayoutHouseItemActivity.setOnLoadMoreListener(this)
        refreshLayoutHouseItemActivity.setEnableRefresh(true)
        refreshLayoutHouseItemActivity.setEnableAutoLoadMore(true)
        // First page request. The list stays empty until onLifeServicePageListSuccess runs.
        mPresenter.requestLifeServicePageList(false, true, 20, houseItemId)
    }

    override fun onClick(v: View?) {
        // With no branches a click does nothing, but a null view throws at the !!.
        when (v!!.id) {
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarHouseItemActivityWrap).init()
    }

    // Every response appends its records to multiRecordList, builds a new adapter over the
    // accumulated records and replaces the previous adapter on the RecyclerView.
    fun onLifeServicePageListSuccess(data: HouseItemWrap) {
        multiRecordList.addAll(data.records)
        // The match is exact on the category name from the intent. An unknown name falls to else,
        // which uses the car-repair layout with the "other" tag and sets no listeners, so its rows
        // do nothing when tapped.
        when (houseItemName) {
            "门诊电话" -> {
                houseItemActivityAdapter = HouseItemActivityAdapter(R.layout.item_doctor, multiRecordList, "门诊电话")
                recyclerViewHouseItemActivity.adapter = houseItemActivityAdapter
                houseItemActivityAdapter.setOnItemClickListener { adapter, view, position ->
                    val intent = Intent(this, DoctorDetailActivity::class.java)
                    // The listeners read the accumulated records, so position indexes into the
                    // same records the adapter shows. Passing a HouseItem as an extra requires it
                    // to be Parcelable or Serializable.
                    intent.putExtra("HouseItem",multiRecordList[position])
                    startActivity(intent)
                }
                //   点击子控件弹出拨打电话的对话框
                houseItemActivityAdapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
                    callPhone(multiRecordList[i].storeOwner, multiRecordList[i].phone)
                }

            }
            "修车" -> {
                houseItemActivityAdapter = HouseItemActivityAdapter(R.layout.item_car_pair, multiRecordList, "修车")
                recyclerViewHouseItemActivity.adapter = houseItemActivityAdapter
                // Car repair handles child clicks (the call dialog) only; tapping the row itself
                // does nothing.
                houseItemActivityAdapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
                    callPhone(multiRecordList[i].storeOwner, multiRecordList[i].phone)
                }
            }
            "线下活动" -> {
                houseItemActivityAdapter = HouseItemActivityAdapter(R.layout.item_offline, multiRecordList, "线下活动")
                recyclerViewHouseItemActivity.adapter = houseItemActivityAdapter
                houseItemActivityAdapter.setOnItemClickListener { adapter, view, position ->
                    val intent = Intent(this,OfflineActivitiesDetailActivity::class.java)
                    intent.putExtra("HouseItem",multiRecordList[position])
                    startActivity(intent)
                }
            }
            "掌上私厨" -> {
                houseItemActivityAdapter = HouseItemActivityAdapter(R.layout.item_private_kitchen, multiRecordList, "掌上私厨")
                recyclerViewHouseItemActivity.adapter = houseItemActivityAdapter
                houseItemActivityAdapter.setOnItemClickListener { adapter, view, position ->
                    val intent = Intent(this,KitchenDetailActivity::class.java)
                    intent.putExtra("HouseItem",multiRecordList[position])
                    startActivity(intent)
                }
                // Rows in this branch support both the detail screen and the call dialog, like the
                // clinic rows.
                houseItemActivityAdapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
                    callPhone(multiRecordList[i].storeOwner, multiRecordList[i].phone)
                }
            }
            "养老" -> {
                houseItemActivityAdapter = HouseItemActivityAdapter(R.layout.item_old_age, multiRecordList, "养老")
                recyclerViewHouseItemActivity.adapter = houseItemActivityAdapter
                // Rows in this branch open a detail screen only; no child clicks are handled.
                houseItemActivityAdapter.setOnItemClickListener { adapter, view, position ->
                    val intent = Intent(this,OldAgeDetailActivity::class.java)
                    intent.putExtra("HouseItem",multiRecordList[position])
                    startActivity(intent)
                }
            }
            else -> {
                houseItemActivityAdapter = HouseItemActivityAdapter(R.layout.item_car_pair, multiRecordList, "other")
                recyclerViewHouseItemActivity.adapter = houseItemActivityAdapter
            }

        }
    }

    @SuppressLint("MissingPermission")
    private fun callPhone(name: String, phone: String) {
        // The dialog is titled with the owner name and shows the number. The result of show is
        // stored in dialog, and the cancel handler later uses it to close the dialog.
        dialog = CircleDialog.Builder().setTitle(name).setText(phone).setWidth(0.65f)
                .setPositive("电话咨询") {
                    // ACTION_DIAL opens the dialer with the number filled in, so the user still
                    // places the call and no call permission is needed.
                    val intent: Intent = Intent(Intent.ACTION_DIAL)
                    val data: Uri = Uri.parse("tel:" + phone)
                    intent.data = data
                    startActivity(intent)
                }.setNegative("取消") {
                    // This runs only after a tap, by which time the assignment above has stored
                    // the dialog that is showing.
                    dialog.dismiss()
                }
                .show(supportFragmentManager)
    }

    // Overload with no parameters and an empty body; calling it changes nothing on screen.
    fun onLifeServicePageListSuccess() {

    }
}
