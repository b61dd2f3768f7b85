/*
 * Lists credit change records in a RecyclerView, with pull-to-refresh and load-more driven by a
 * SmartRefreshLayout. Each gesture calls IntegralDetailPresenter.getCreditChangeInfoList, passing
 * true to restart at page 1 and false for the next page. The presenter answers with
 * OnGetCreditChangeInfoList for each page or onGetCreditChangeInfoListFailed on error. The
 * callback picks replace or append from the refresh layout's state at reply time, not from the
 * kind of request that was sent.
 */
package com.seltanex.SmartPark.mine.integral

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CreditChangeInfoBean
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil

class IntegralDetailActivity : BaseActivity<IntegralDetailPresenter>(),View.OnClickListener, OnRefreshListener,
    OnLoadMoreListener {

    /**
     * Set in onCreate, and every list callback force-unwraps it.
     */
    private var mAdapter: IntegralDetailAdapter? = null

    /**
     * Passes false, so the presenter keeps its current page number and fetches the next page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.getCreditChangeInfoList(false)
    }

    /**
     * Passes true, so the presenter resets to page 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getCreditChangeInfoList(true)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_integral_detail)
        initImmersionBar()
        findViewById<ToolBarLinearLayout>(R.id.toolBarIntegralDetail).setOnLeftBackClickListener(object :ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first page is requested with isRefresh true, while the refresh layout is still idle.
        mPresenter.getCreditChangeInfoList(true)

        val rvDetail = findViewById<RecyclerView>(R.id.rvDetail)
        rvDetail.layoutManager = LinearLayoutManager(this)

        findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).setOnLoadMoreListener(this)

        // The adapter is attached to the RecyclerView here, so later loads always reach the list.
        mAdapter =  IntegralDetailAdapter(R.layout.item_integral_detail)
        rvDetail.adapter = mAdapter
    }

    override fun setPresenter(): IntegralDetailPresenter = IntegralDetailPresenter()


    override fun onClick(v: View?) {
        when(v!!.id){

        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(this.findViewById<FrameLayout>(R.id.toolIntegralDetail)).init()
    }

    /**
     * A reply that arrives in any state other than None, Loading or Refreshing is dropped without
     * touching the list.
     */
    fun OnGetCreditChangeInfoList(data: CreditChangeInfoBean) {
        // State None means the first load, not triggered by the refresh layout, so the adapter is
        // filled here.
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).state == RefreshState.None) {
            mAdapter!!.setNewData(data.records)
            findViewById<RecyclerView>(R.id.rvDetail).adapter = mAdapter
        }else if (findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).state == RefreshState.Loading) {
            // If getMaxPage(data.total, 20) gives 3, then pages 1 and 2 take this branch and keep
            // load-more open, while page 3 or any page past it goes to the else branch.
            if (data.current!=getMaxPage(data.total,20)&&data.current<=getMaxPage(data.total,20)){
                mAdapter!!.addData(data.records)
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).setNoMoreData(false)
                mAdapter!!.notifyDataSetChanged()
            }else{
                // The last page is still appended before load-more is closed, and a toast tells
                // the user that there is nothing more.
                mAdapter!!.addData(data.records)
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).finishLoadMoreWithNoMoreData()
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).setNoMoreData(true)
                mAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")
            }
        }else if (findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).state == RefreshState.Refreshing) {
            // When getMaxPage gives 0, the list is cleared instead of being filled with records,
            // and load-more is closed.
            if (getMaxPage(data.total,20)==0){
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).finishRefreshWithNoMoreData()
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).setNoMoreData(true)
                mAdapter!!.data.clear()
                mAdapter!!.notifyDataSetChanged()
            }else{
                // A refresh that has records replaces the list and reopens load-more, undoing any
                // earlier no-more-data state.
                mAdapter!!.setNewData(data.records)
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).setNoMoreData(false)
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onGetCreditChangeInfoListFailed() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayoutDetail).finishLoadMore()
    }
}
