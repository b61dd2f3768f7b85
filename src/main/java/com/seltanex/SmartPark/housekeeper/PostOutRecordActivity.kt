/*
 * Shows a paged list of outgoing mail records with pull-to-refresh and load-more, and opens the
 * dialer with a record's receiving phone number when its row is tapped. The activity asks
 * PostOutRecordPresenter for pages of 20 records. The presenter keeps the page number and calls
 * back onLeaveNoteSuccess or onLeaveNoteFailed. On success, the refresh layout's state at that
 * moment decides what happens to the list: the page is appended, it replaces the list, or the list
 * is cleared.
 */
package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.PostRecordItem
import com.seltanex.SmartPark.bean.PostRecordItemBean
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil

import kotlinx.android.synthetic.main.activity_post_out_record.*

/**
 * 邮件外出邮寄记录
 */
class PostOutRecordActivity : BaseActivity<PostOutRecordPresenter>(), View.OnClickListener,
    OnRefreshListener, OnLoadMoreListener {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_post_out_record)
    }

    override fun setPresenter(): PostOutRecordPresenter {
        return PostOutRecordPresenter()
    }

    // Created in onCreate before the first request is sent, so the non-null assertions in the
    // callbacks depend on onCreate having run first.
    private var mAdapter: PostRecordAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        // 标题栏返回按钮监听
        toolBarPostOutRecord.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        // 初始化邮寄记录列表Adapter
        mAdapter = PostRecordAdapter(R.layout.item_post_record)
        recyclerViewPostOutRecord.layoutManager = LinearLayoutManager(this@PostOutRecordActivity)
        recyclerViewPostOutRecord.adapter = mAdapter
        refreshLayoutPostOutRecord.setOnRefreshListener(this)
        refreshLayoutPostOutRecord.setOnLoadMoreListener(this)
        // Tapping a row fills the dialer with that record's receivePhone; ACTION_DIAL does not
        // place the call, the user still has to.
        mAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

            val tData = adapter.data as ArrayList<PostRecordItem>

            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:" +  tData[position].receivePhone)
            intent.data = data
            startActivity(intent)
        }

        // 发送请求数据信息
        mPresenter.leaveNote(false, 20)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh makes the presenter restart at page 1; the limit of 20 must stay equal to the
        // page size passed to getMaxPage in onLeaveNoteSuccess.
        mPresenter.leaveNote(true, 20)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Load-more asks for the presenter's current page, which only advances after a successful
        // response.
        mPresenter.leaveNote(false, 20)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolPostOutRecord)
            .init()
    }

    // 邮件外出记录,获取成功
    fun onLeaveNoteSuccess(data: PostRecordItemBean){

        // 刷新状态
        val type = refreshLayoutPostOutRecord.state
        // The page count is worked out from the server total with the same page size of 20 used in
        // every request.
        val mCurrentPage = data.current
        val mMaxPage = getMaxPage(data.total, 20)

        // None means no gesture is pending, which is the case for the first request sent from
        // onCreate, so that page is simply appended.
        if (type === RefreshState.None) {
            mAdapter!!.addData(data.records)
        } else if (type === RefreshState.Loading) {  // 加载更多
            // For example, with current 3 and a maximum of 3 the page is still appended, then the
            // footer switches to no-more-data so load-more stops firing.
            if (mCurrentPage == mMaxPage || mCurrentPage > mMaxPage) {
                mAdapter!!.addData(data.records)
                refreshLayoutPostOutRecord.finishLoadMoreWithNoMoreData()
                refreshLayoutPostOutRecord.setNoMoreData(true)
                mAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")

            } else {
                mAdapter!!.addData(data.records)
                refreshLayoutPostOutRecord.finishLoadMore()
                refreshLayoutPostOutRecord.setNoMoreData(false)
                mAdapter!!.notifyDataSetChanged()
            }
        } else if (type === RefreshState.Refreshing) {  // 刷新更新数据
            // A maximum page of 0 means the refresh found nothing to show, so the old rows are
            // dropped and load-more is disabled.
            if (mMaxPage == 0) {
                refreshLayoutPostOutRecord.finishRefreshWithNoMoreData()
                refreshLayoutPostOutRecord.setNoMoreData(true)
                mAdapter!!.data.clear()
                mAdapter!!.notifyDataSetChanged()
            } else {
                // setNewData replaces the rows instead of appending, and setNoMoreData(false)
                // turns load-more back on after an earlier last page turned it off.
                mAdapter!!.setNewData(data.records)
                refreshLayoutPostOutRecord.finishRefresh()
                refreshLayoutPostOutRecord.setNoMoreData(false)
                mAdapter!!.notifyDataSetChanged()

            }

        }

    }

    // Ends a pending refresh or load-more without changing the list.
    fun onLeaveNoteFailed() {
        // Both calls are made because this callback does not know which gesture started the failed
        // request.
        refreshLayoutPostOutRecord.finishRefresh()
        refreshLayoutPostOutRecord.finishLoadMore()
    }

}
