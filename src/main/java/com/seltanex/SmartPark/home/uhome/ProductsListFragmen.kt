/*
 * Shows a two-column grid of products for one category id, loaded 20 at a time with
 * pull-to-refresh and load-more. Refresh, load-more, the first display and re-showing the fragment
 * each ask ProductsListPresenter for a page. The presenter tracks the page number and calls back
 * onRecommendProductListSuccess or onRecommendProductListFailed. The success handler reads the
 * SmartRefreshLayout state to decide whether to replace or append records. Tapping an item opens
 * ProductsDetailActivity with that product's id.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.bean.RecommendProductListData
import com.seltanex.SmartPark.bean.RecommendProductListPage
import com.seltanex.SmartPark.util.ToastUtil

class ProductsListFragmen() : BaseFragment<ProductsListPresenter>(), OnRefreshListener,
    OnLoadMoreListener {
    private var adapter: HotStyleListAdapter? = null
    /**
     * The category id is sent with every request and stays -1 until setProductsId supplies one.
     */
    private var productsId = -1

    companion object {
        fun newInstance(): ProductsListFragmen {
            return ProductsListFragmen()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Passes false, so the presenter asks for the page after the last successful one instead
        // of restarting.
        mPresenter.getRecommendProductList(false, "20", productsId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Passes true, which resets the presenter to page 1. The "20" page size must match the 20
        // given to getMaxPage in the success handler.
        mPresenter.getRecommendProductList(true, "20", productsId)
    }

    override fun onCreateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_products_list, container, false)
    }

    override fun setPresenter(): ProductsListPresenter {
        return ProductsListPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Each time the fragment is shown again the list restarts from page 1. The layout is
            // then idle, so the success handler replaces the data.
            mPresenter.getRecommendProductList(true, "20", productsId)
        }
    }

    override fun onLazyAfterView() {
        super.onLazyAfterView()
        // Views are wired here, and the first request below is sent only after the adapter and
        // listeners exist to receive it.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewProducts).layoutManager =
            GridLayoutManager(context, 2)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts)
            .setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts)
            .setOnLoadMoreListener(this)
        adapter = HotStyleListAdapter(R.layout.item_hot_style, context)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewProducts).adapter =
            adapter

        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val intent = Intent()
                // This adapter is the callback's parameter. Its data holds
                // RecommendProductListData records, so position indexes straight into them.
                val list = adapter.data as ArrayList<Any>

                intent.setClass(activity!!, ProductsDetailActivity::class.java)
                val products = list[position] as RecommendProductListData
                intent.putExtra("productsId", products.id)
                startActivity(intent)
            }

        })
        mPresenter.getRecommendProductList(true, "20", productsId)
    }

    /**
     * Picks its action from the refresh layout's current state, not from the request: None (first
     * load or re-show) replaces the data, Loading appends, and Refreshing replaces or clears. For
     * example, with totalPage 3, a load-more that returns current 2 appends and leaves load-more
     * open. One that returns current 3 appends, closes load-more with no more data and shows a
     * toast.
     */
    fun onRecommendProductListSuccess(data: RecommendProductListPage) {
        val isRefreshing: RefreshState =
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts).state
        //当前页码
        val current: Int = data.current!!

        //最大页
        val totalPage: Int = getMaxPage(data.total!!, 20)
        // Any other state leaves the list untouched.
        if (isRefreshing == RefreshState.None) {
            adapter!!.setNewData(data.records)
        } else if (isRefreshing == RefreshState.Loading) {
            // A current above totalPage is treated like the last page, so an extra page still
            // closes load-more.
            if (current == totalPage || current > totalPage) {
                adapter!!.addData(data.records)
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts)
                    .finishLoadMoreWithNoMoreData()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts)
                    .setNoMoreData(true)
                adapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")
            } else {
                adapter!!.addData(data.records)
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts)
                    .finishLoadMore()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts)
                    .setNoMoreData(false)
                adapter!!.notifyDataSetChanged()
            }
        } else if (isRefreshing == RefreshState.Refreshing) {
            // A page count of 0 clears the old list instead of replacing it and disables
            // load-more.
            if (totalPage == 0) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts)
                    .finishRefreshWithNoMoreData()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts)
                    .setNoMoreData(true)
                adapter!!.data!!.clear()
                adapter!!.notifyDataSetChanged()
            } else {
                adapter!!.setNewData(data.records)
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts)
                    .finishRefresh()
                // Re-enables load-more in case an earlier last page switched it off.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts)
                    .setNoMoreData(false)
                adapter!!.notifyDataSetChanged()
            }
        }

    }

    // Ends a pending refresh or load-more without changing the list.
    fun onRecommendProductListFailed() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts)
            .finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts)
            .finishLoadMore()
    }

    /**
     * Call this before the first load, because onLazyAfterView requests right away with the
     * current id. A new id while the list already shows (one category tab to another, which does
     * not hide the list) reloads it; a hidden list reloads in onHiddenChanged.
     */
    fun setProductsId(productsId: Int) {
        val changed = this.productsId != productsId
        this.productsId = productsId
        // Reloads only when the id really changes while the fragment is visible. Setting the same
        // id again sends nothing.
        if (changed && isVisible) mPresenter.getRecommendProductList(true, "20", productsId)
    }

}
