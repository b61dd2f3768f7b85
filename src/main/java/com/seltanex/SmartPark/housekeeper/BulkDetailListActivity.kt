/*
 * Shows a read-only list of the items in one bulk order. onCreate reads the "orderId" extra and
 * asks BulkDetailListPresenter for the order's details. It also sets up a linear RecyclerView with
 * BulkDetailListAdapter. The presenter reports back through onGetShipperOrderDetail, which fills
 * the adapter.
 */
package com.seltanex.SmartPark.housekeeper

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.ShipperOrderDetailItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

import kotlinx.android.synthetic.main.activity_bulk_detail_list.*

class BulkDetailListActivity :
        BaseActivity<BulkDetailListPresenter>(),
        View.OnClickListener {
    // Created in onCreate; onGetShipperOrderDetail relies on it being set by then.
    private var mAdapter: BulkDetailListAdapter? = null
    // Holds the empty string until onCreate reads the intent extra.
    private var orderId: String = ""

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bulk_detail_list)
    }

    override fun setPresenter(): BulkDetailListPresenter = BulkDetailListPresenter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        toolBarBulkDetailList.setOnLeftBackClickListener(ToolBarLinearLayout.LeftBackClickListener {
            finish()
        })
        orderId = intent.getStringExtra("orderId")
        // The fetch runs without a loading indicator, as the presenter passes false for
        // showLoading.
        mPresenter.getShipperOrderDetail(orderId)

        rv_BulkDetailList.layoutManager = LinearLayoutManager(this)
        // Each row is inflated from item_bulk_detail.
        mAdapter = BulkDetailListAdapter(R.layout.item_bulk_detail)
        rv_BulkDetailList.adapter = mAdapter
    }


    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBulkDetailList as View).init()//状态栏预留
    }

    /**
     * 批量单详情----------------------只能查询，不能修改状态
     */
    fun onGetShipperOrderDetail(data: ArrayList<ShipperOrderDetailItem>) {
        // setNewData replaces the adapter's whole list with the fetched items rather than
        // appending.
        mAdapter!!.setNewData(data)
    }
}
