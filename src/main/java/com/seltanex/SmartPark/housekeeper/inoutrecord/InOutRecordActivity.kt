/*
 * Shows the in/out records in a list with pull-down refresh and pull-up load-more. The first load
 * and both gestures call InOutPresenter.requestInOutRecord with the same page size, and the
 * presenter answers through onInOutRecordSuccess or onInOutRecordFailed. The success handler reads
 * the refresh layout's current state to choose whether to attach, append to or replace the list.
 * The layout must therefore still be in the state that sent the request when the result arrives.
 */
package com.seltanex.SmartPark.housekeeper.inoutrecord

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
import com.seltanex.SmartPark.bean.InOutRecordWrap
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_in_out_record.*

class InOutRecordActivity : BaseActivity<InOutPresenter>(), View.OnClickListener,OnRefreshListener,OnLoadMoreListener {

    private var typeId="-1"
    // Created from the first page received and reused afterwards; later pages are added to it or
    // swapped into it.
    var adapter: InOutAdapter?=null
    private var limitDefault=20   // Number of items per request

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_in_out_record)
    }

    override fun setPresenter():InOutPresenter {
        return InOutPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()


        toolBarInOut.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        recyclerViewInOut.layoutManager = LinearLayoutManager(this)

        refreshLayoutInOut.setOnRefreshListener(this)  //Pull-down refresh monitoring
        refreshLayoutInOut.setOnLoadMoreListener(this) // Pull up and load more monitoring
        refreshLayoutInOut.setEnableRefresh(true)//Enabling Drop Down Refresh
        refreshLayoutInOut.setEnableAutoLoadMore(true)//Enabling auto load more

        // If the layout is idle when this first page arrives, the result takes the
        // RefreshState.None branch, which attaches the adapter.
        mPresenter.requestInOutRecord(true,true,limitDefault) //  Request data


    }

    override fun onClick(v: View?) {
        when(v!!.id){




        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarInOutWrap)
            .init()
    }

    fun onInOutRecordSuccess(data:InOutRecordWrap) {


        val state = refreshLayoutInOut.state
        val current = data.current
        // Page count from the total record count and the page size; the branches below use it to
        // decide whether more pages remain.
        val maxPage = getMaxPage(data.total, limitDefault)




        if (adapter == null) {
            adapter = InOutAdapter(R.layout.item_car_pair, data.records)
        }
        when {
            state == RefreshState.None -> {    // The default state of pull-up refresher and pull-down refresher is doing nothing.
                recyclerViewInOut.adapter = adapter
            }
            state == RefreshState.Loading -> {   // Pull-up refresher is currently loading data
                // For example, with current 3 and maxPage 3 the page is appended, the footer
                // switches to no more data and a long toast is shown; with current 2 and maxPage 3
                // the page is appended and load-more stays enabled.
                if (current == maxPage || current > maxPage) {
                    // No more data.
                    adapter!!.addData(data.records)
                    refreshLayoutInOut.finishLoadMoreWithNoMoreData()
                    refreshLayoutInOut.setNoMoreData(true)
                    adapter!!.notifyDataSetChanged()
                    ToastUtil.showLong("没有更多数据了!")
                } else {
                    adapter!!.addData(data.records)
                    refreshLayoutInOut.finishLoadMore()
                    refreshLayoutInOut.setNoMoreData(false)
                    adapter!!.notifyDataSetChanged()
                }
            }
            state == RefreshState.Refreshing -> {  // Drop-down refresher is currently loading data
                // With no pages at all, the list is emptied and load-more is turned off; otherwise
                // the new page replaces the old list and load-more is turned on again.
                if (maxPage == 0) {
                    refreshLayoutInOut.finishRefreshWithNoMoreData()
                    refreshLayoutInOut.setNoMoreData(true)
                    adapter!!.getData().clear()
                    adapter!!.notifyDataSetChanged()
                } else {
                    adapter!!.setNewData(data.records)
                    refreshLayoutInOut.finishRefresh()
                    refreshLayoutInOut.setNoMoreData(false)
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
    }



    // Ends a pending refresh or load-more without changing the list.
    fun onInOutRecordFailed() {
        // Both are called because this callback is not told which gesture sent the failed request.
        refreshLayoutInOut.finishRefresh()
        refreshLayoutInOut.finishLoadMore()
    }

    // Pull up to load more
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // false keeps the presenter's page counter, so the next page after the last one loaded is
        // fetched.
        mPresenter.requestInOutRecord(false,true,limitDefault)
    }

    // Pull down to refresh
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // true resets the presenter to page 1.
        mPresenter.requestInOutRecord(true,true,limitDefault)
    }

}
