/*
 * Shows one kind of paged record list, chosen by a code given at creation: the first page loads
 * when the fragment becomes visible, pull-down replaces it and load-more appends to it. onVisible,
 * onRefresh and onLoadMore each send that code to one of five presenter requests, with
 * limitDefault as the page size. Results are handed to the four public on...Success methods or to
 * onLogByUserFailed. Each success handler reads the refresh layout's current state to decide
 * whether a page is the first fill, an added page or a replacement. It then compares the page
 * number with getMaxPage to switch the layout's no-more-data mode, and all handlers share one
 * adapter.
 */
package com.seltanex.SmartPark.housekeeper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.bean.OpenDoorRecord
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.fragment_open_door_record.*

class OpenDoorRecordFragment : BaseFragment<OpenDoorRecordFragmentPresenter>(), OnRefreshListener,
    OnLoadMoreListener {
    /**
     * mParam1 0：闸口记录，1：门禁记录，2：人脸识别记录，3：访客开门记录，4：呼叫记录
     */
    private var mParam1: String? = null
    // Created by whichever success handler runs first, from that page's records, and then reused,
    // so later pages change its list in place through setNewData, addData or getData().clear().
    private var openDoorRecordAdapter: OpenDoorRecordAdapter? = null
    // Page size sent with every request and also passed with the total to getMaxPage, so the
    // last-page number that stops loading always matches the size actually requested.
    private var limitDefault = 20

    // Registered in onLazyAfterView as the pull-down listener; when mParam1 is null or not one of
    // "0" to "4", no branch matches and nothing is requested.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        when (mParam1) {
            "0" -> {
                mPresenter.requestGetOpenLogList(true, true, limitDefault)
            }
            "1" -> {
                mPresenter.requestGetDoorRecord(true, true, limitDefault)
            }
            "2" -> {
                mPresenter.requestGetFaceLogByUser(true, true, limitDefault)
            }
            "3" -> {
                mPresenter.requestGetInviteLogByUser(true, true, limitDefault)
            }
            "4" -> {
                mPresenter.requestGetCallLogByUser(true, true, limitDefault)
            }
        }
    }

    // Registered as the load-more listener; the success handlers choose between appending and
    // replacing from the layout's state, not from the first argument passed here.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when (mParam1) {
            "0" -> {
                mPresenter.requestGetOpenLogList(false, true, limitDefault)
            }
            "1" -> {
                mPresenter.requestGetDoorRecord(false, true, limitDefault)
            }
            "2" -> {
                mPresenter.requestGetFaceLogByUser(false, true, limitDefault)
            }
            "3" -> {
                mPresenter.requestGetInviteLogByUser(false, true, limitDefault)
            }
            "4" -> {
                mPresenter.requestGetCallLogByUser(false, true, limitDefault)
            }
        }
    }

    override fun onCreateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the synthetic view references used in the
        // other methods resolve against this returned view.
        return inflater.inflate(R.layout.fragment_open_door_record, container, false)
    }

    override fun setPresenter(): OpenDoorRecordFragmentPresenter {
        return OpenDoorRecordFragmentPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the code that newInstance stored under ARG_PARAM1; this runs before the view
        // is created, so mParam1 is set before any listener or onVisible uses it.
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
        }
    }

    override fun onLazyAfterView() {
        super.onLazyAfterView()
        // Vertical linear layout; the adapter itself is not set here but in the success handlers'
        // idle-state branch.
        recyclerViewOpenDoorRecordFragment.layoutManager =
            LinearLayoutManager(activity)
        refreshLayoutOpenDoorRecordFragment.setOnRefreshListener(this)
        refreshLayoutOpenDoorRecordFragment.setOnLoadMoreListener(this)
        refreshLayoutOpenDoorRecordFragment.setEnableRefresh(true)//是否启用下拉刷新功能
        refreshLayoutOpenDoorRecordFragment.setEnableAutoLoadMore(true)//是否启用列表惯性滑动到底部时自动加载更多
    }

    // Sends the same requests as onRefresh, but usually while the layout is idle, so its result
    // takes the None branch that attaches the adapter.
    override fun onVisible() {
        super.onVisible()
        // The first argument is true here and in onRefresh; onLoadMore passes false.
        when (mParam1) {
            "0" -> {
                mPresenter.requestGetOpenLogList(true, true, limitDefault)
            }
            "1" -> {
                mPresenter.requestGetDoorRecord(true, true, limitDefault)
            }
            "2" -> {
                mPresenter.requestGetFaceLogByUser(true, true, limitDefault)
            }
            "3" -> {
                mPresenter.requestGetInviteLogByUser(true, true, limitDefault)
            }
            "4" -> {
                mPresenter.requestGetCallLogByUser(true, true, limitDefault)
            }
        }
    }

    // Handles a page for one record type: hides the top title, then appends, replaces or fills the
    // list according to the refresh layout's state and the page position.
    fun onCardLogByUserSuccess(data: OpenDoorRecord) {
        // Among the success handlers, only this one hides the top title bar.
        linTopTitle.visibility = View.GONE
        val refreshState: RefreshState = refreshLayoutOpenDoorRecordFragment.state//获取刷新状态
        val curPage = data.current
        // curPage comes from the response, and lastPage is computed here from the response total
        // and the page size; every branch below compares the two.
        val lastPage = getMaxPage(data.total, limitDefault)
        if (openDoorRecordAdapter == null) {
            openDoorRecordAdapter =
                OpenDoorRecordAdapter(R.layout.item_open_door_record, data.records)
        }
        when {
            // None means no gesture is in progress, which is the usual state for onVisible's
            // result; this is the only branch that sets the adapter on the RecyclerView, so a
            // first result that arrives mid-gesture creates the adapter without attaching it here.
            refreshState == RefreshState.None -> {
                openDoorRecordAdapter!!.setNewData(data.records)
                refreshLayoutOpenDoorRecordFragment.setNoMoreData(false)
                recyclerViewOpenDoorRecordFragment.adapter = openDoorRecordAdapter
            }
            refreshState == RefreshState.Loading -> {
                // Load-more result: with lastPage 3, page 2 is appended and loading stays enabled,
                // page 3 is appended and loading stops, and page 4 shows the toast and stops
                // without appending.
                if (curPage == lastPage) {
                    openDoorRecordAdapter!!.addData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishLoadMoreWithNoMoreData()//没有数据了
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(true)
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                } else if (curPage > lastPage) {
                    ToastUtil.showLong("没有更多数据了!")
                    refreshLayoutOpenDoorRecordFragment.finishLoadMoreWithNoMoreData()//没有数据了
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(true)
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                } else {//赋值
                    LogUtils.e("8989", "Loading=${data.records.size}")
                    openDoorRecordAdapter!!.addData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishLoadMore()
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(false)//恢复上啦状态
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                }
            }
            // Pull-down result: the list is replaced rather than appended, and the same page
            // comparison decides whether load-more stays enabled.
            refreshState == RefreshState.Refreshing -> {
                if (curPage == lastPage) {
                    openDoorRecordAdapter!!.setNewData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishRefreshWithNoMoreData()//没有数据了
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(true)
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                } else if (curPage > lastPage) {
                    ToastUtil.showLong("没有更多数据了!")
                    refreshLayoutOpenDoorRecordFragment.finishRefreshWithNoMoreData()//没有数据了
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(true)
                    openDoorRecordAdapter!!.getData().clear()//没有数据的时候，清空原有的数据
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                } else {//赋值
                    openDoorRecordAdapter!!.setNewData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishRefresh()
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(false)//恢复上啦状态
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    // Same idle-state handling as onCardLogByUserSuccess, but load-more treats "at or past the
    // last page" as one case, and refresh tests only whether getMaxPage gave 0.
    fun onFaceLogByUserSuccess(data: OpenDoorRecord) {
        val refreshState: RefreshState = refreshLayoutOpenDoorRecordFragment.state//获取刷新状态
        val curPage = data.current
        val lastPage = getMaxPage(data.total, limitDefault)
        if (openDoorRecordAdapter == null) {
            openDoorRecordAdapter =
                OpenDoorRecordAdapter(R.layout.item_open_door_record, data.records)
        }
        when {
            refreshState == RefreshState.None -> {
                openDoorRecordAdapter!!.setNewData(data.records)
                refreshLayoutOpenDoorRecordFragment.setNoMoreData(false)
                recyclerViewOpenDoorRecordFragment.adapter = openDoorRecordAdapter
            }
            refreshState == RefreshState.Loading -> {
                // With lastPage 3, both page 3 and page 4 are appended, then loading stops and the
                // toast is shown; page 2 is appended and loading stays on.
                if (curPage == lastPage || curPage > lastPage) {
                    openDoorRecordAdapter!!.addData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishLoadMoreWithNoMoreData()//没有数据了
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(true)
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                    ToastUtil.showLong("没有更多数据了!")
                } else {//赋值
                    openDoorRecordAdapter!!.addData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishLoadMore()
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(false)//恢复上啦状态
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                }
            }
            refreshState == RefreshState.Refreshing -> {
                // When getMaxPage gives 0 the list is emptied; any other value replaces the list
                // and re-enables load-more, even when the refreshed page is already the last one.
                if (lastPage == 0) {
                    refreshLayoutOpenDoorRecordFragment.finishRefreshWithNoMoreData()//显示刷新成功（没有数据）
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(true)
                    openDoorRecordAdapter!!.getData().clear()//没有数据的时候，清空原有的数据
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                } else {//赋值
                    openDoorRecordAdapter!!.setNewData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishRefresh()//完成刷新
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(false)//恢复上啦状态
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    // Same branching as onFaceLogByUserSuccess: load-more merges the last-page and past-last
    // cases, and refresh clears only when getMaxPage gives 0.
    fun onInviteLogByUserSuccess(data: OpenDoorRecord) {
        val refreshState: RefreshState = refreshLayoutOpenDoorRecordFragment.state//获取刷新状态
        val curPage = data.current
        val lastPage = getMaxPage(data.total, limitDefault)
        if (openDoorRecordAdapter == null) {
            openDoorRecordAdapter =
                OpenDoorRecordAdapter(R.layout.item_open_door_record, data.records)
        }
        when {
            refreshState == RefreshState.None -> {
                openDoorRecordAdapter!!.setNewData(data.records)
                refreshLayoutOpenDoorRecordFragment.setNoMoreData(false)
                recyclerViewOpenDoorRecordFragment.adapter = openDoorRecordAdapter
            }
            refreshState == RefreshState.Loading -> {
                if (curPage == lastPage || curPage > lastPage) {
                    openDoorRecordAdapter!!.addData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishLoadMoreWithNoMoreData()//没有数据了
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(true)
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                    ToastUtil.showLong("没有更多数据了!")
                } else {//赋值
                    openDoorRecordAdapter!!.addData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishLoadMore()
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(false)//恢复上啦状态
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                }
            }
            refreshState == RefreshState.Refreshing -> {
                if (lastPage == 0) {
                    refreshLayoutOpenDoorRecordFragment.finishRefreshWithNoMoreData()//显示刷新成功（没有数据）
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(true)
                    openDoorRecordAdapter!!.getData().clear()//没有数据的时候，清空原有的数据
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                } else {//赋值
                    openDoorRecordAdapter!!.setNewData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishRefresh()//完成刷新
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(false)//恢复上啦状态
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    // Same branching as onCardLogByUserSuccess, except that the top title bar is left as it is.
    fun onCallLogByUserSuccess(data: OpenDoorRecord) {
        val refreshState: RefreshState = refreshLayoutOpenDoorRecordFragment.state//获取刷新状态
        val curPage = data.current
        val lastPage = getMaxPage(data.total, limitDefault)
        if (openDoorRecordAdapter == null) {
            openDoorRecordAdapter =
                OpenDoorRecordAdapter(R.layout.item_open_door_record, data.records)
        }
        when {
            refreshState == RefreshState.None -> {
                openDoorRecordAdapter!!.setNewData(data.records)
                refreshLayoutOpenDoorRecordFragment.setNoMoreData(false)
                recyclerViewOpenDoorRecordFragment.adapter = openDoorRecordAdapter
            }
            refreshState == RefreshState.Loading -> {
                // Load-more at the last page appends and stops loading without a toast; only a
                // page past the last shows the toast.
                if (curPage == lastPage) {
                    openDoorRecordAdapter!!.addData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishLoadMoreWithNoMoreData()//没有数据了
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(true)
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                } else if (curPage > lastPage) {
                    ToastUtil.showLong("没有更多数据了!")
                    refreshLayoutOpenDoorRecordFragment.finishLoadMoreWithNoMoreData()//没有数据了
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(true)
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                } else {//赋值
                    openDoorRecordAdapter!!.addData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishLoadMore()
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(false)//恢复上啦状态
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                }
            }
            refreshState == RefreshState.Refreshing -> {
                if (curPage == lastPage) {
                    openDoorRecordAdapter!!.setNewData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishRefreshWithNoMoreData()//没有数据了
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(true)
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                } else if (curPage > lastPage) {
                    // A refreshed page beyond the last shows the toast and empties the list in
                    // place.
                    ToastUtil.showLong("没有更多数据了!")
                    refreshLayoutOpenDoorRecordFragment.finishRefreshWithNoMoreData()//没有数据了
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(true)
                    openDoorRecordAdapter!!.getData().clear()//没有数据的时候，清空原有的数据
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                } else {//赋值
                    openDoorRecordAdapter!!.setNewData(data.records)
                    refreshLayoutOpenDoorRecordFragment.finishRefresh()
                    refreshLayoutOpenDoorRecordFragment.setNoMoreData(false)//恢复上啦状态
                    openDoorRecordAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onLogByUserFailed() {
        refreshLayoutOpenDoorRecordFragment.finishRefresh()
        refreshLayoutOpenDoorRecordFragment.finishLoadMore()
    }

    companion object {
        /**
         * Bundle key shared by newInstance, which writes it, and onCreate, which reads it back.
         */
        private const val ARG_PARAM1 = "id"
        /**
         * Stores the record-type code in the fragment's arguments, which stay with the fragment
         * when Android recreates it; only "0" to "4" lead to any request.
         */
        fun newInstance(param1: String): OpenDoorRecordFragment {
            return OpenDoorRecordFragment().apply {
                val bundle = Bundle()
                bundle.putString(ARG_PARAM1, param1)
                arguments = bundle
            }
        }
    }

}
