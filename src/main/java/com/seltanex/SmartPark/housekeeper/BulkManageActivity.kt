/*
 * Shows a paged list of parcel records, split by two filter tabs, and a third statistics tab with
 * a line chart and monthly and all-time totals. onCreate builds the tabs, list, refresh layout and
 * chart, then asks BulkManagePresenter for the first page and the totals. The presenter answers
 * through onLogsticManageSuccess, onLogsticManageFailed and onTotalinfo. isLeave is the filter
 * sent with every list request. The refresh layout's current state decides whether a page replaces
 * the list or is appended to it.
 */
package com.seltanex.SmartPark.housekeeper

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TabEntity
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.BulkManageChartBean
import com.seltanex.SmartPark.bean.BulkManageData
import com.seltanex.SmartPark.ui.chart.MyNewChartHelper
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.SpaceItemDecoration
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_bulk_manage.*
import me.jessyan.autosize.utils.AutoSizeUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class BulkManageActivity : BaseActivity<BulkManagePresenter>(), View.OnClickListener,
    OnRefreshListener, OnLoadMoreListener {

    private lateinit var mAdapter: BulkManageAdapter
    private lateinit var mChartHelper: MyNewChartHelper
    /**
     * Passed as the x-label map to clearChart, setLineChart and handleData, and cleared before
     * each totals response is charted.
     */
    private lateinit var xChildbirthRate: HashMap<Int, String>// x轴标签
    /**
     * Maps each series name to its colour; a LinkedHashMap keeps the series in insertion order,
     * and only one series is ever added.
     */
    private lateinit var weaningMap: HashMap<String, Int>
    /**
     * Tab 0 sets this to 1 and tab 1 sets it to 0; the statistics tab leaves it unchanged.
     */
    private var isLeave: Int = 1 // 1已取件 0待取件
    private val tabList = ArrayList<CustomTabEntity>()


    /**
     * Passes isRefresh false so the presenter keeps its page counter and fetches the next page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.logsticManage(false, isLeave)
    }

    /**
     * Passes isRefresh true so the presenter restarts from page 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.logsticManage(true, isLeave)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bulk_manage)
    }

    override fun setPresenter(): BulkManagePresenter {
        return BulkManagePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarBulkManage.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        val tab1: CustomTabEntity = TabEntity("已取件")
        val tab2: CustomTabEntity = TabEntity("待取件")
        val tab3: CustomTabEntity = TabEntity("快件统计")
        tabList.add(tab1)
        tabList.add(tab2)
        tabList.add(tab3)
        tabLayout.setTabData(tabList)
        // Tab 0 matches isLeave's initial value of 1, so the first request in onCreate fetches the
        // list for the selected tab.
        tabLayout.currentTab = 0
        // tab点击监听
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Switching between the two list tabs refetches from page 1 without starting the
                // refresh animation, so the result takes the RefreshState.None branch and replaces
                // the list. Tab 2 only hides the list; its chart data is requested once, in
                // onCreate.
                when (position) {
                    0 -> {
                        refreshLayoutBulkManage.visibility = View.VISIBLE
                        isLeave = 1
                        mPresenter.logsticManage(true, isLeave)
                    }
                    1 -> {
                        isLeave = 0
                        refreshLayoutBulkManage.visibility = View.VISIBLE
                        mPresenter.logsticManage(true, isLeave)
                    }
                    2 -> {
                        refreshLayoutBulkManage.visibility = View.GONE
                    }
                }
            }

            override fun onTabReselect(position: Int) {}
        })



        rv_bulk_manage.layoutManager = LinearLayoutManager(this)
        // Adds 20pt of spacing between items, converted to pixels for this screen.
        rv_bulk_manage.addItemDecoration(
            SpaceItemDecoration(
                AutoSizeUtils.pt2px(
                    this,
                    20F
                )
            )
        )

        refreshLayoutBulkManage.setOnRefreshListener(this)
        refreshLayoutBulkManage.setOnLoadMoreListener(this)

        mAdapter = BulkManageAdapter(R.layout.item_bulk_manage)
        rv_bulk_manage.adapter = mAdapter
        // The layout is not refreshing or loading here, so this first page replaces the adapter's
        // data.
        mPresenter.logsticManage(true, isLeave)

        mPresenter.totalinfo()

        xChildbirthRate = HashMap()
        weaningMap = LinkedHashMap()
        // The key must match the one used in nums below, so each series gets both a colour and a
        // width.
        weaningMap["实际值"] = Color.parseColor("#9576ff")

        mChartHelper = MyNewChartHelper()

        var nums: HashMap<String, Float> = LinkedHashMap() // 各条线的宽度
        nums["实际值"] = 1.75F
        mChartHelper.setShowTextValue(true)
        mChartHelper.setShowY(true)
        // The chart starts with an empty label map and stays empty until onTotalinfo supplies
        // points.
        mChartHelper.clearChart(
            line_manage,
            xChildbirthRate
        )

        mChartHelper.setLabelRotationAngle(0)
        mChartHelper.setUnit("")
        mChartHelper.setWidth(nums)
        mChartHelper.setLineChart(
            this,
            line_manage,
            xChildbirthRate,
            weaningMap
        )
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBulkManage)
            .init()
    }

    /**
     * Chooses replace or append from the refresh layout's state, not from which call sent the
     * request. maxPage comes from getMaxPage with 20 per page, the same page size the presenter
     * requests.
     */
    fun onLogsticManageSuccess(bulkManageData: BulkManageData) {
        val typeState = refreshLayoutBulkManage.state
        val current: Int = bulkManageData.current
        val maxPage = getMaxPage(bulkManageData.total, 20)
        // A request sent without a pull gesture (the first load or a tab switch) replaces the list
        // and re-enables load-more.
        if (typeState == RefreshState.None) {
            mAdapter.setNewData(bulkManageData.records)
            refreshLayoutBulkManage.setNoMoreData(false)

        } else if (typeState == RefreshState.Loading) {
            // On the last page or beyond, the rows are appended and load-more is closed. For
            // example, with current 3 and maxPage 3, page 3 is added, the footer shows no more
            // data and a toast appears.
            if (current == maxPage || current > maxPage) {
                mAdapter.addData(bulkManageData.records)

                refreshLayoutBulkManage.finishLoadMoreWithNoMoreData()
                refreshLayoutBulkManage.setNoMoreData(true)
                mAdapter.notifyDataSetChanged()

                ToastUtil.showLong("没有更多数据了!")
            } else {
                mAdapter.addData(bulkManageData.records)

                refreshLayoutBulkManage.finishLoadMore()
                refreshLayoutBulkManage.setNoMoreData(false)


                mAdapter.notifyDataSetChanged()
            }
        } else if (typeState == RefreshState.Refreshing) {
            // A maxPage of 0 means no records, so the old rows are cleared rather than replaced
            // with the empty page.
            if (maxPage == 0) {
                refreshLayoutBulkManage.finishRefreshWithNoMoreData()
                refreshLayoutBulkManage.setNoMoreData(true)
                mAdapter.data.clear()
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.setNewData(bulkManageData.records)
                refreshLayoutBulkManage.finishRefresh()
                refreshLayoutBulkManage.setNoMoreData(false)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onLogsticManageFailed() {
        refreshLayoutBulkManage.finishRefresh()
        refreshLayoutBulkManage.finishLoadMore()
    }

    /**
     * Turns each last15total entry into an xValue/yValue pair (creation time and quantity) for the
     * chart, then fills the 30-day and all-time labels.
     */
    fun onTotalinfo(data: BulkManageChartBean) {
        xChildbirthRate.clear()
        val list = ArrayList<HashMap<String, String>>()
        data.last15total.forEach {
            val hashMap = HashMap<String, String>()
            hashMap["xValue"] = it.createTime
            hashMap["yValue"] = "${it.qunatity}"
            list.add(hashMap)
        }
        // The size passed here is always 0, because the map was cleared at the start of this
        // method.
        mChartHelper.handleData(line_manage,xChildbirthRate,xChildbirthRate.size,list)
        tv_cout_month.text = "${data.last30total.qunatity}件"
        tv_money_month.text = "￥${data.last30total.amount}"
        tv_cout_totle.text = "${data.alltotal.qunatity}件"
        tv_money_totle.text = "￥${data.alltotal.amount}"
    }
}
