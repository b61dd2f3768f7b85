/*
 * Shows recommended products in a two-column grid, loaded in pages of 20, with pull-to-refresh and
 * load-more. Each gesture asks HotStyleListPresenter for a page, and the presenter keeps track of
 * the page number. The presenter then calls onRecommendProductListSuccess or
 * onRecommendProductListFailed. The success handler reads the refresh layout's current state to
 * decide whether to replace, append or clear the list. Tapping an item opens
 * ProductsDetailActivity with that product's id.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.RecommendProductListData
import com.seltanex.SmartPark.bean.RecommendProductListPage
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil

import kotlinx.android.synthetic.main.activity_hot_style_list.*

class HotStyleListActivity : BaseActivity<HotStyleListPresenter>(), View.OnClickListener,
    OnRefreshListener, OnLoadMoreListener {

    private var adapter: HotStyleListAdapter? = null

    // isRefresh false keeps the presenter's page counter, so this fetches the page after the last
    // one that loaded.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.getRecommendProductList(false,"20")
    }

    // isRefresh true resets the presenter to page 1, so the response replaces the list instead of
    // adding to it.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getRecommendProductList(true,"20")
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hot_style_list)
    }

    override fun setPresenter(): HotStyleListPresenter {
        return HotStyleListPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        // This first load is not started by a gesture, so the layout is still in state None when
        // it answers and the list is simply replaced.
        mPresenter.getRecommendProductList(true,"20")
        recyclerViewHotStyle.layoutManager = GridLayoutManager(this, 2)
        refreshLayoutHotStyle.setOnRefreshListener(this)
        refreshLayoutHotStyle.setOnLoadMoreListener(this)
        adapter = HotStyleListAdapter(R.layout.item_hot_style, this)
        recyclerViewHotStyle.adapter = adapter
        adapter!!.setOnItemClickListener { adapter, view, i ->
            val intent = Intent()
            // i is the tapped position in the adapter's current data, which holds every page
            // appended so far.
            val list = adapter.data as ArrayList<RecommendProductListData>
            intent.setClass(this, ProductsDetailActivity::class.java)
            intent.putExtra("productsId", list[i].id)
            startActivity(intent)
        }

        toolBarhotstylelist.setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            else -> {

            }
        }
    }

    /**
     * 沉浸式
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolhotstylelist)
            .init()
    }

    fun onRecommendProductListSuccess(data: RecommendProductListPage) {
        // The layout state tells which request this response answers: None for the first load,
        // Loading for load-more, Refreshing for pull-to-refresh.
        val state: RefreshState = refreshLayoutHotStyle.state
        val pageInt: Int = data.current
        // Uses the same page size of 20 that the requests send, so the maximum page matches the
        // presenter's paging.
        val pageNum: Int = getMaxPage(data.total, 20)
        if(state==RefreshState.None) {
            adapter!!.setNewData(data.records)
        } else if(state==RefreshState.Loading) {
            // Reaching or passing the maximum page (for example current 3 with pageNum 3) appends
            // the last records and turns off further load-more.
            if(pageInt==pageNum||pageInt>pageNum) {
                adapter!!.addData(data.records)
                refreshLayoutHotStyle.finishLoadMoreWithNoMoreData()
                refreshLayoutHotStyle.setNoMoreData(true)
                adapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")
            } else {
                adapter!!.addData(data.records)
                refreshLayoutHotStyle.finishLoadMore()
                refreshLayoutHotStyle.setNoMoreData(false)
                adapter!!.notifyDataSetChanged()
            }
        } else if(state==RefreshState.Refreshing) {
            // A page count of 0 means there are no records, so the old list is cleared and
            // load-more is disabled instead of showing stale items.
            if(pageNum==0) {
                refreshLayoutHotStyle.finishRefreshWithNoMoreData()
                refreshLayoutHotStyle.setNoMoreData(true)
                adapter!!.data.clear()
                adapter!!.notifyDataSetChanged()
            } else {
                adapter!!.setNewData(data.records)
                refreshLayoutHotStyle.finishRefresh()
                refreshLayoutHotStyle.setNoMoreData(false)
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onRecommendProductListFailed() {
        refreshLayoutHotStyle.finishRefresh()
        refreshLayoutHotStyle.finishLoadMore()
    }

}
