/*
 * Lists arrival records in pages of 20 with pull-to-refresh and load-more. Tapping a row opens the
 * phone dialer with that row's receiver number. PostInRecordPresenter keeps the page counter.
 * Every request, whether initial, refresh or load-more, comes back to onArriveNoteSuccess, which
 * reads the SmartRefreshLayout's current state to decide whether to append, replace or clear the
 * list and how to end the animation. Failed requests return to onArriveNoteFailed, which only ends
 * whichever animation is running.
 */
package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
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

class PostInRecordActivity : BaseActivity<PostInRecordPresenter>(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Holds every record loaded so far. Load-more appends to it, and refresh replaces it.
     */
    private var mAdapter: PostRecordAdapter? = null

    //下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Passing true resets the presenter to page 1 before the request, so the reply replaces
        // the list.
        mPresenter.arriveNote(true,20)
    }

    //上拉加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Passing false keeps the presenter's page counter, which already points past the last
        // page loaded.
        mPresenter.arriveNote(false,20)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_post_in_record)
    }

    override fun setPresenter(): PostInRecordPresenter {
        return PostInRecordPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        findViewById<ToolBarLinearLayout>(R.id.toolBarPostInRecord).setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        // Requests the first page. The layout is neither refreshing nor loading then, so the reply
        // takes the plain append branch.
        mPresenter.arriveNote(false,20)

        mAdapter = PostRecordAdapter(R.layout.item_post_record)
        findViewById<RecyclerView>(R.id.recyclerViewPostInRecord).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewPostInRecord).adapter = mAdapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).setOnLoadMoreListener(this)



        mAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The cast assumes the adapter holds PostRecordItem rows, as filled from
                // data.records.
                val data = adapter.data as ArrayList<PostRecordItem>

                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // has to place the call.
                val intent = Intent(Intent.ACTION_DIAL)
                // 拨打电话号码
                intent.data = Uri.parse("tel:"+data[position].receivePhone)
                startActivity(intent)
            }
        }
    }

    override fun onClick(v: View?) {
        when(v!!.id){

        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(findViewById<FrameLayout>(R.id.toolPostInRecord))
            .init()
    }

    //成功添加数据
    fun onArriveNoteSuccess(data: PostRecordItemBean){
        // The layout's state when the reply arrives tells which request it answers: None for the
        // first load, Loading for load-more and Refreshing for pull-to-refresh.
        val refreshState = findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).state
        val current = data.current//当前页码
        // Page count derived from the total and the same page size of 20 used in every request.
        val maxPage = getMaxPage(data.total, 20)
        if (refreshState===RefreshState.None){//数据的默认状态
                mAdapter!!.addData(data.records)
        }else if (refreshState===RefreshState.Loading){
            // With maxPage 3, current 2 appends and keeps load-more open. Current 3 appends, ends
            // paging and shows a toast. A current above maxPage also ends paging.
            if (current != maxPage){//当前页码不是最大页码
                if (current<= maxPage){//并且小于最大页数
                    mAdapter!!.addData(data.records)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).finishLoadMore()//加载完成
                    findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).setNoMoreData(false)//恢复没有更多数据的原始状态
                    mAdapter!!.notifyDataSetChanged()//通知数据已经改变
                }else{
                    mAdapter!!.addData(data.records)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).finishLoadMoreWithNoMoreData()//加载结束且没有更多数据的时候调用(比如没有一页数据或者最后一页数据)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).setNoMoreData(true)//在数据全部加载完成，没有更多数据时调用
                    mAdapter!!.notifyDataSetChanged()//通知数据已经改变
                    ToastUtil.showLong("没有更多数据了!")
                }
            }else{
                mAdapter!!.addData(data.records)
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).finishLoadMoreWithNoMoreData()//加载结束且没有更多数据的时候调用(比如没有一页数据或者最后一页数据)
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).setNoMoreData(true)//在数据全部加载完成，没有更多数据时调用
                mAdapter!!.notifyDataSetChanged()//通知数据已经改变
                ToastUtil.showLong("没有更多数据了!")
            }
        }else if (refreshState===RefreshState.Refreshing){
            // A maxPage of 0 means the refresh found nothing, so the list is emptied instead of
            // keeping stale rows.
            if (maxPage==0){
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).finishRefreshWithNoMoreData()//刷新结束且没有更多数据的时候调用(比如没有一页数据或者最后一页数据)
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).setNoMoreData(true)//在数据全部加载完成，没有更多数据时调用
                mAdapter!!.data.clear()
                mAdapter!!.notifyDataSetChanged()//通知数据已经改变
            }else{
                // Calling setNoMoreData(false) re-enables load-more after an earlier last page had
                // switched it off.
                mAdapter!!.setNewData(data.records)
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).finishRefresh()//刷新完
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).setNoMoreData(false)//恢复没有更多数据的原始状态
                mAdapter!!.notifyDataSetChanged()//通知数据已经改变
            }
        }

    }

    // Ends a pending refresh or load-more without changing the list.
    fun onArriveNoteFailed() {
        // Both are called because the failure carries no hint of which one was pending.
        findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayoutPostInRecord).finishLoadMore()
    }
}
