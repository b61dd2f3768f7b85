/*
 * Shows a paged list of bulk shipping records for the phone passed in the intent, with
 * pull-to-refresh, load-more, swipe-to-delete, and taps that open payment or an order's detail
 * list. Each request goes through BulkRecordPresenter, which calls back onLogsticRecordSuccess or
 * onLogsticRecordFailed for lists and onLogsticDeleteSuccess for deletions. How a page response is
 * applied depends on the refresh layout's state when it arrives: None for the first load,
 * Refreshing to replace the list, and Loading to append. pendingDeletes links a delete request to
 * its order id between the click and the server's reply.
 */
package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.LogsticRecordData
import com.seltanex.SmartPark.bean.LogsticRecordItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.SpaceItemDecoration
import com.seltanex.SmartPark.util.ToastUtil
import com.yanzhenjie.recyclerview.SwipeMenuItem

import kotlinx.android.synthetic.main.activity_bulk_record.*

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 批量管家 历史记录
 */
class BulkRecordActivity : BaseActivity<BulkRecordPresenter>(), View.OnClickListener,
    OnRefreshListener, OnLoadMoreListener {

    private var mAdapter: BulkRecordAdapter? = null
    /**
     * Maps the adapter position of a delete click to that row's orderId until the delete succeeds,
     * so the reply can find the row even if positions have shifted.
     */
    private val pendingDeletes = HashMap<Int, Any?>()
    private var dPhone = ""

    override fun onRefresh(refreshLayout: RefreshLayout) {
        //刷新监听
        mPresenter.logsticRecord(true,dPhone)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        //加载更多监听
        mPresenter.logsticRecord(false,dPhone)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bulk_record)
    }

    override fun setPresenter(): BulkRecordPresenter {
        return BulkRecordPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        //uI
        toolBarBulkRecord.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        // The first request and later refresh and load-more requests send this value.
        dPhone = intent.getStringExtra("dPhone")
        mPresenter.logsticRecord(true,dPhone)


        //加载数据
        refreshLayoutBulkRecord.apply {
            setOnRefreshListener(this@BulkRecordActivity)
            setOnLoadMoreListener(this@BulkRecordActivity)
        }

        mAdapter = BulkRecordAdapter(R.layout.item_bulk_record)
        recyclerViewBulkRecord.apply {
            layoutManager = LinearLayoutManager(this@BulkRecordActivity)
            addItemDecoration(SpaceItemDecoration(AutoSizeUtils.pt2px(this@BulkRecordActivity, 10f)))
            // Gives every row one red delete item on its right side; its sizes are given in pt and
            // converted to pixels.
            setSwipeMenuCreator { leftMenu, rightMenu, position ->
                val menu = SwipeMenuItem(this@BulkRecordActivity).apply {
                    setBackgroundColor(Color.parseColor("#f63434"))
                    width = AutoSizeUtils.pt2px(this@BulkRecordActivity, 180f)
                    height = AutoSizeUtils.pt2px(this@BulkRecordActivity, 305f)
                    text = "删除"
                    setTextColor(Color.parseColor("#ffffff"))
                }
                rightMenu!!.addMenuItem(menu)
            }
            // Records the orderId under the clicked position before sending the delete; the
            // presenter echoes the position back on success.
            setOnItemMenuClickListener { bridge, adapterPosition ->
                val data = mAdapter!!.data as ArrayList<LogsticRecordItem>
                pendingDeletes[adapterPosition] = data[adapterPosition].orderId
                mPresenter.logsticDelete(data[adapterPosition].orderId,adapterPosition)
                bridge.closeMenu()
            }
        }

        //点击事件
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Opens BulkPayActivity with the row's orderId and payAmount so the order can be
                // paid.
                R.id.tv_state_bulk -> {
                    //唤起支付
                    val data = mAdapter!!.data as ArrayList<LogsticRecordItem>
                    startActivity(Intent().setClass(this@BulkRecordActivity,BulkPayActivity::class.java)
                            .putExtra("orderId",data[position].orderId)
                            .putExtra("payAmount",data[position].payAmount)
                            .putExtra("Url",""))
                }
            }
        }

        recyclerViewBulkRecord.adapter = mAdapter

        // A tap elsewhere on the row opens BulkDetailListActivity for that orderId.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            //打开清单
            val dat = mAdapter!!.data as ArrayList<LogsticRecordItem>
            startActivity(Intent().setClass(this@BulkRecordActivity,BulkDetailListActivity::class.java)
                    .putExtra("orderId",dat[position].orderId))
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBulkRecord).init()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {}
    }

    /**
     * 获取我的寄件列表
     */
    fun onLogsticRecordSuccess(data: LogsticRecordData) {
        // The state is read before any finish call below, since those calls move the layout out of
        // Refreshing or Loading.
        val lastState = refreshLayoutBulkRecord.state
        val currentPage = data.current
        // The page size 20 matches the size BulkRecordPresenter requests.
        val totalPage = getMaxPage(data.total, 20)

        // The first request from onCreate arrives while the layout is idle, so that page replaces
        // the adapter data.
        if (lastState == RefreshState.None) {
            //初始化
            mAdapter!!.setNewData(data.records)
        }
        if (lastState == RefreshState.Loading) {
            // For example, with totalPage 3 a response for page 3 or beyond is appended and
            // load-more is closed for good, while page 2 is appended and load-more stays open.
            if (currentPage == totalPage || currentPage > totalPage) {
                //无更多数据
                mAdapter!!.addData(data!!.records)
                refreshLayoutBulkRecord.finishLoadMoreWithNoMoreData()
                refreshLayoutBulkRecord.setNoMoreData(true)
                mAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")
            } else if (currentPage != totalPage && currentPage <= totalPage) {
                //有更多数据
                mAdapter!!.addData(data!!.records)
                refreshLayoutBulkRecord.finishLoadMore()
                refreshLayoutBulkRecord.setNoMoreData(false)
                mAdapter!!.notifyDataSetChanged()
            }
        }
        if (lastState == RefreshState.Refreshing) {
            // With no pages the list is emptied and load-more is disabled.
            if (totalPage == 0) {
                //初始没数据
                refreshLayoutBulkRecord.finishRefreshWithNoMoreData()
                refreshLayoutBulkRecord.setNoMoreData(true)
                mAdapter!!.data.clear()
                mAdapter!!.notifyDataSetChanged()
            } else {
                //有more数据
                mAdapter!!.setNewData(data.records)
                refreshLayoutBulkRecord.finishRefresh()
                refreshLayoutBulkRecord.setNoMoreData(false)
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onLogsticRecordFailed() {
        refreshLayoutBulkRecord.finishRefresh()
        refreshLayoutBulkRecord.finishLoadMore()
    }

    /***
     * 删除
     */
    fun onLogsticDeleteSuccess(positon:Int) {
        // Removes the row whose order was recorded when the delete item was clicked.
        val orderId = pendingDeletes.remove(positon)
        // Looks the row up by orderId rather than by position: if row 3 was chosen for deletion
        // but row 1 was removed first, the order now sits at index 2 and is found there; if it is
        // no longer listed, nothing is removed.
        val index = (mAdapter!!.data as ArrayList<LogsticRecordItem>).indexOfFirst { it.orderId == orderId }
        if (index >= 0) {
            mAdapter!!.remove(index)
            mAdapter!!.notifyDataSetChanged()
        }
    }

}
