/*
 * Lists the user's messages in pages of 20, with pull-to-refresh and load-more, and opens a
 * message's detail when it is tapped. MyNewsPresenter sends a page request for the first load and
 * for each gesture. A reply goes to OnGetMsgByUserSuccess, which reads the refresh layout's
 * current state to decide whether to set, append or replace the adapter data. A failure goes to
 * onGetMsgByUserFailed, which only closes the pending gesture.
 */
package com.seltanex.SmartPark.mine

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
import com.seltanex.SmartPark.bean.MyNewsData
import com.seltanex.SmartPark.bean.MyNewsItemData
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil

import kotlinx.android.synthetic.main.activity_my_news.*

@Suppress("UNCHECKED_CAST")
class MyNewsActivity : BaseActivity<MyNewsPresenter>(), View.OnClickListener,OnRefreshListener,
    OnLoadMoreListener {
    // Created in onCreate and used with !! after that; it is attached to rvNews only in the
    // first-load branch.
    private var mAdapter: MyNewsAdapter? = null

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Load-more keeps the presenter's page counter, while refresh resets it to page 1.
        mPresenter.getMsgByUser( false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getMsgByUser( true)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_my_news)
    }

    override fun setPresenter(): MyNewsPresenter {
        return MyNewsPresenter()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolMyNews.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                this@MyNewsActivity.finish()
            }
        })
        // The first page is requested while the layout is idle, so its reply takes the
        // RefreshState.None branch. mAdapter, created below, must exist by then because that
        // branch uses it with !!.
        mPresenter.getMsgByUser( false)
        rvNews.layoutManager = LinearLayoutManager(this@MyNewsActivity)
        refreshLayoutNews.setOnRefreshListener(this)
        refreshLayoutNews.setOnLoadMoreListener(this)
        mAdapter = MyNewsAdapter(R.layout.item_my_news, this@MyNewsActivity)
        mAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?, view: View?, i: Int ->
            val list: ArrayList<MyNewsItemData>? = mAdapter!!.data as ArrayList<MyNewsItemData>
            // Marks the row read in the adapter's own list and redraws it without a reload; the
            // "newsId" key must match what NewsDetailActivity reads.
            list!![i].isRead = 1
            mAdapter!!.notifyItemChanged(i)
            val intent = Intent()
            intent.setClass(this@MyNewsActivity, NewsDetailActivity::class.java)
            intent.putExtra("newsId", list[i].id)
            startActivity(intent)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(findViewById(R.id.toolBarMyNews))
            .init()
    }


    fun OnGetMsgByUserSuccess(data: MyNewsData) {
        val state = refreshLayoutNews.state
        val current = data.current
        // 20 matches the page size the presenter sends. The state at reply time picks the branch:
        // None for the first load, Loading for load-more, Refreshing for a pull. Any other state
        // leaves the list unchanged.
        val maxPage = getMaxPage(data.total,20)
        if (state === RefreshState.None) {
            mAdapter!!.setNewData(data.records)
            rvNews.adapter = mAdapter
        } else if (state === RefreshState.Loading) {
            // Reaching or passing the last page ends paging. With maxPage 3, current 3 appends the
            // records and stops further load-more, while current 2 appends and keeps load-more
            // open.
            if (current==maxPage ||current > maxPage) {
                mAdapter!!.addData(data.records!!)
                refreshLayoutNews.finishLoadMoreWithNoMoreData()
                refreshLayoutNews.setNoMoreData(true)
                mAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")
            } else {
                mAdapter!!.addData(data.records!!)
                refreshLayoutNews.finishLoadMore()
                refreshLayoutNews.setNoMoreData(false)
                mAdapter!!.notifyDataSetChanged()
            }
        } else if (state === RefreshState.Refreshing) {
            // When getMaxPage yields 0, the old list is cleared instead of being set to the new
            // records, and load-more stays off.
            if(maxPage==0){
                refreshLayoutNews.finishRefreshWithNoMoreData();//将不会再次触发加载更多事件
                refreshLayoutNews.setNoMoreData(true);
                mAdapter!!.data.clear()
                mAdapter!!.notifyDataSetChanged()
            }else{
                mAdapter!!.setNewData(data.records)
                refreshLayoutNews.finishRefresh()
                refreshLayoutNews.setNoMoreData(false);
                mAdapter!!.notifyDataSetChanged()
            }

        }
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onGetMsgByUserFailed() {
        refreshLayoutNews.finishRefresh()
        refreshLayoutNews.finishLoadMore()
    }

}
