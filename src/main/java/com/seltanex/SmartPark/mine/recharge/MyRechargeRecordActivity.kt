/*
 * Shows a paged list of the user's trade records with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped record. The first load in onCreate, the refresh gesture and the
 * load-more gesture all call the presenter's requestGetPRList with a page size of defaultLimit.
 * The presenter keeps the page counter and calls back onGetPRListSuccess or onGetPRListFailed. The
 * success handler reads the refresh layout's state at the time of the reply to choose whether to
 * replace the list, append to it, or clear it.
 */
package com.seltanex.SmartPark.mine.recharge

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.TradeInfoListData
import com.seltanex.SmartPark.bean.TradeRecord
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_my_recharge_record.*

class MyRechargeRecordActivity : BaseActivity<MyRechargeRecordPresenter>(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    // Built in onCreate; the !! dereferences in the click handler and the callbacks assume
    // onCreate has already assigned it.
    private var recordAdapter: MyReChargeRecordAdapter? = null
    // Page size sent with every request, and used with the reported total to work out the last
    // page number.
    private val defaultLimit = 20

    // Passes false so the presenter keeps its page counter and fetches the next page.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.requestGetPRList(false, defaultLimit)
    }

    // Passes true so the presenter resets its counter to page 1.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.requestGetPRList(true, defaultLimit)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_my_recharge_record)
    }

    override fun setPresenter(): MyRechargeRecordPresenter = MyRechargeRecordPresenter()

    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarMyRechargeRecord.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        recyclerViewMyRechargeRecord.layoutManager = LinearLayoutManager(this)
        // This first request goes out while the refresh layout is idle, so its result lands in the
        // RefreshState.None branch. The adapter is attached to the list as soon as it is built.
        mPresenter.requestGetPRList(true, defaultLimit)
        refreshLayoutMyRechargeRecord.setOnRefreshListener(this)
        refreshLayoutMyRechargeRecord.setOnLoadMoreListener(this)
        recordAdapter = MyReChargeRecordAdapter(R.layout.item_my_yu_e)
        recyclerViewMyRechargeRecord.setAdapter(recordAdapter)
        recordAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // The adapter's list is cast to ArrayList<TradeRecord> so the tapped position i
                // can index it directly. The record goes to TradingDetailActivity under the
                // "detail" key, so TradeRecord must be Parcelable or Serializable for this
                // putExtra to compile.
                val mData = recordAdapter!!.data as ArrayList<TradeRecord>
                val intent = Intent()
                intent.setClass(this@MyRechargeRecordActivity, TradingDetailActivity::class.java)
                intent.putExtra("detail", mData[i])
                startActivity(intent)
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarMyRechargeRecordWrap)
            .init()
    }

    // Picks one of three paths from the layout state. None is the first load, and the page
    // replaces the list. Loading appends the page; when mCurrent is below mTotalPage it keeps
    // load-more open, otherwise it marks no more data and shows a toast saying so. Refreshing with
    // mTotalPage 0 clears the list and disables load-more, and any other refresh replaces the list
    // with the new page. Any other state leaves the list unchanged.
    fun onGetPRListSuccess(data: TradeInfoListData) {
        val state = refreshLayoutMyRechargeRecord.state
        val mCurrent = data.current
        val mTotalPage = getMaxPage(data.total, defaultLimit)
        if (state === RefreshState.None) {
            recordAdapter!!.setNewData(data.records)
            recyclerViewMyRechargeRecord.setAdapter(recordAdapter)
        } else if (state === RefreshState.Loading) {
            // Taken together, the two tests mean mCurrent is less than mTotalPage. For example,
            // with mTotalPage 3, replies for pages 1 and 2 keep loading open, and page 3 ends it.
            if (mCurrent != mTotalPage && mCurrent <= mTotalPage) {
                recordAdapter!!.addData(data.records)
                refreshLayoutMyRechargeRecord.finishLoadMore()
                refreshLayoutMyRechargeRecord.setNoMoreData(false)
                recordAdapter!!.notifyDataSetChanged()
            } else {
                recordAdapter!!.addData(data.records)
                refreshLayoutMyRechargeRecord.finishLoadMoreWithNoMoreData()
                refreshLayoutMyRechargeRecord.setNoMoreData(true)
                recordAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")
            }
        } else if (state === RefreshState.Refreshing) {
            // A page count of zero leaves nothing to show, so the existing rows are cleared in
            // place instead of being filled from this reply.
            if (mTotalPage == 0) {
                refreshLayoutMyRechargeRecord.finishRefreshWithNoMoreData()
                refreshLayoutMyRechargeRecord.setNoMoreData(true)
                recordAdapter!!.data.clear()
                recordAdapter!!.notifyDataSetChanged()
            } else {
                recordAdapter!!.setNewData(data.records)
                refreshLayoutMyRechargeRecord.finishRefresh()
                refreshLayoutMyRechargeRecord.setNoMoreData(false)
                recordAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onGetPRListFailed() {
        refreshLayoutMyRechargeRecord.finishRefresh()
        refreshLayoutMyRechargeRecord.finishLoadMore()
    }

}
