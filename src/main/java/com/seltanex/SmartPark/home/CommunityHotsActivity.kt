/*
 * Shows a pull-to-refresh, load-more list of community hot items and opens a detail screen for a
 * tapped item. The first load in onCreate and both gestures call the presenter with the same page
 * size, and the presenter keeps the page number and calls onCommunityHotsSuccess with each page.
 * That method reads the refresh layout's current state to decide whether the page is attached,
 * appended, replaces the list or empties it. It also compares the page number with a page count to
 * switch the no-more-data footer. Failed requests only end the running animation.
 */
package com.seltanex.SmartPark.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CommunityHots
import com.seltanex.SmartPark.bean.CommunityHotsRecord
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil

import kotlinx.android.synthetic.main.activity_community_hots.*

class CommunityHotsActivity : BaseActivity<CommunityHotsActivityPresenter>(),
    View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    // Created on the first successful page and reused afterwards, so later pages go through
    // addData or setNewData rather than a new adapter.
    private var recordAdapter: CommunityHotsAdapter? = null

    // Sent as the page size with every request and also passed to getMaxPage, so the last-page
    // check uses the same size the server paged by.
    private var limitDefault = 20

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // true makes the presenter reset its page to 1, while load-more passes false so the page
        // it advanced to after the last success is fetched.
        mPresenter.requestCommunityHots(true, true, limitDefault)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.requestCommunityHots(false, true, limitDefault)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_community_hots)
    }

    override fun setPresenter(): CommunityHotsActivityPresenter {
        return CommunityHotsActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        recyclerViewCommunityHots.layoutManager = LinearLayoutManager(this)
        refreshLayoutCommunityHots.setOnRefreshListener(this)
        refreshLayoutCommunityHots.setOnLoadMoreListener(this)
        refreshLayoutCommunityHots.setEnableRefresh(true)
        refreshLayoutCommunityHots.setEnableAutoLoadMore(true)

        toolBarCommunityHots.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        // This first load does not come from a pull gesture, so its result is normally handled in
        // the RefreshState.None branch, which only attaches the list.
        mPresenter.requestCommunityHots(true, true, limitDefault)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<FrameLayout>(R.id.toolBarCommunityHotsWrap)).init()
    }

    fun onCommunityHotsSuccess(data: CommunityHots) {
        val state = refreshLayoutCommunityHots.state
        val current: Int = data.current

        val maxPage = getMaxPage(data.total, limitDefault)

        if (recordAdapter == null) {
            recordAdapter = CommunityHotsAdapter(R.layout.item_community_hots, data.records)
            recyclerViewCommunityHots.adapter = recordAdapter
        }
        // The branch follows the gesture still running: None for the initial load, Loading for a
        // load-more and Refreshing for a pull.
        if (state === RefreshState.None) {
            recyclerViewCommunityHots.adapter = recordAdapter
        } else if (state === RefreshState.Loading) {
            // Reaching or passing the last page appends the page and ends load-more. With maxPage
            // 3, for example, current 3 appends and shows the no-more-data toast, while current 2
            // appends and keeps load-more open.
            if (current == maxPage || current > maxPage) {
                recordAdapter!!.addData(data.records)
                refreshLayoutCommunityHots.finishLoadMoreWithNoMoreData()
                refreshLayoutCommunityHots.setNoMoreData(true)
                recordAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")
            } else if (current < maxPage) {
                recordAdapter!!.addData(data.records)
                refreshLayoutCommunityHots.finishLoadMore()
                refreshLayoutCommunityHots.setNoMoreData(false)
                recordAdapter!!.notifyDataSetChanged()
            }

        } else if (state === RefreshState.Refreshing) {
            // A page count of 0 means there are no records at all, so the old list is cleared
            // instead of replaced.
            if (maxPage == 0) {
                refreshLayoutCommunityHots.finishRefreshWithNoMoreData()
                refreshLayoutCommunityHots.setNoMoreData(true)
                recordAdapter!!.data.clear()
                recordAdapter!!.notifyDataSetChanged()
            } else {
                recordAdapter!!.setNewData(data.records)
                refreshLayoutCommunityHots.finishRefresh()
                refreshLayoutCommunityHots.setNoMoreData(false)
                recordAdapter!!.notifyDataSetChanged()
            }
        }
        // Registered again on each success. The listener reads adapter.data at tap time, so
        // position matches the list shown then, and the record's id becomes the detail screen's
        // "id" extra.
        recordAdapter!!.setOnItemClickListener { adapter, _, position ->
            val intent = Intent(this@CommunityHotsActivity, CommunityHotsDetailActivity::class.java)
            intent.putExtra("id", (adapter.data as MutableList<CommunityHotsRecord>)[position].id)
            startActivity(intent)
        }
    }


    // This no-argument overload only ends the refresh or load-more animation and leaves the list
    // untouched.
    fun onCommunityHotsSuccess() {
        // Called from the presenter's onError and onFailed, which do not say which gesture failed,
        // so both are finished.
        refreshLayoutCommunityHots.finishRefresh()
        refreshLayoutCommunityHots.finishLoadMore()
    }

    fun onCommunityHotsSuccessNoData() {
        ToastUtil.showLong("没有新的数据了")
    }
}
