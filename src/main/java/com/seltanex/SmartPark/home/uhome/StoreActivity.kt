/*
 * Shows one store's products in a two-column grid with pull-to-refresh and load-more paging. The
 * store id, name and picture come from intent extras. Every load asks StorePresenter for a page of
 * 20 items, and the presenter calls back onGetProductByBesSuccess or onGetProductByBesFailed. The
 * success handler reads the refresh layout's current state to decide whether the page replaces the
 * list, is appended to it, or clears it. That state must therefore still reflect the gesture that
 * started the request. Tapping a product opens ProductsDetailActivity.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.StoreDataBean
import com.seltanex.SmartPark.bean.StoreDataRecord
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_store.*

class StoreActivity : BaseActivity<StorePresenter>(),OnRefreshListener,OnLoadMoreListener{

    // Store id read from the intent in initData and sent with every product request.
    private var id: String = ""
    private var shopName: String = ""
    private var shopPic: String = ""
    // Created in initData; the non-null assertions below rely on initData having run first.
    private var adapter: StoreAdapter?= null

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Load-more does not reset paging, so the presenter requests the page after the last one
        // that loaded successfully.
        mPresenter.getProductByBes(false,"20",id)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh makes the presenter reset its page counter to 1.
        mPresenter.getProductByBes(true,"20",id)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_store)
    }

    override fun setPresenter(): StorePresenter = StorePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        initData()

        toolBarStore.setOnLeftBackClickListener(object :ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
    }

    fun initData() {
        rv_products.layoutManager = GridLayoutManager(this,2)
        refreshLayoutProducts.setOnRefreshListener(this)
        refreshLayoutProducts.setOnLoadMoreListener(this)
        adapter= StoreAdapter(R.layout.layout_item_store,this)
        rv_products.adapter = adapter

        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                var intent = Intent()
                // The adapter holds StoreDataRecord items, so position indexes the tapped record.
                var list=adapter.data as ArrayList<StoreDataRecord>
                intent.setClass(this@StoreActivity, ProductsDetailActivity::class.java)
                // The detail screen reads the product id under the key productsId.
                intent.putExtra("productsId", list[position].id.toString() + "")
                startActivity(intent)
            }
        })

        intent.apply {
            id=this.getStringExtra("id")
            shopName=this.getStringExtra("shopName")
            tv_name_store.text = shopName
            shopPic=this.getStringExtra("shopPic")
        }

        if (!TextUtils.isEmpty(shopPic)) {
            Glide.with(this).load(shopPic).into(iv_store_store)
        }

        // The first load runs with no gesture in progress, so the layout is idle and the success
        // handler replaces the list.
        mPresenter.getProductByBes(true,"20",id)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolStore)
            .init()
    }

    fun onGetProductByBesSuccess(data: StoreDataBean) {
        var status: RefreshState = refreshLayoutProducts.getState()
        var page = data.current
        // Page count derived from the total item count and a page size of 20, which matches the
        // limit sent with every request.
        var maxPage = getMaxPage(data.total, 20)

        // Idle state means the initial load, so the page becomes the whole list.
        if (status == RefreshState.None) {
            adapter!!.setNewData(data.records)
        } else if (status == RefreshState.Loading) {
            // If the current page equals or passes the last page, the rows are still appended,
            // load-more is then shut off, and the user is told there is no more data.
            if (page == maxPage || page > maxPage) {
                adapter!!.addData(data.records)
                refreshLayoutProducts.finishLoadMoreWithNoMoreData()
                refreshLayoutProducts.setNoMoreData(true)
                adapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")

            } else {
                adapter!!.addData(data.records)
                refreshLayoutProducts.finishLoadMore()
                refreshLayoutProducts.setNoMoreData(false)
                adapter!!.notifyDataSetChanged()
            }
        } else if (status == RefreshState.Refreshing) {
            // A page count of 0 means the store has no products, so the list is emptied and
            // load-more is disabled.
            if (maxPage == 0) {
                refreshLayoutProducts.finishRefreshWithNoMoreData()
                refreshLayoutProducts.setNoMoreData(true)
                adapter!!.getData().clear()
                adapter!!.notifyDataSetChanged()

            } else {
                // Refresh returns page 1, which replaces everything loaded so far.
                adapter!!.setNewData(data.records)
                refreshLayoutProducts.finishRefresh()
                refreshLayoutProducts.setNoMoreData(false) //恢复上拉状态
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onGetProductByBesFailed() {
        // Both are finished because this handler is not told which gesture sent the request.
        refreshLayoutProducts.finishRefresh()
        refreshLayoutProducts.finishLoadMore()
    }
}
