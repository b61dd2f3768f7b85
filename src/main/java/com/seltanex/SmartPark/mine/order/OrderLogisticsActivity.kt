/*
 * Shows one order's products, logistics history, shop, receiver details and amount, and lets the
 * user dial the shop. initData reads orderId, deliveryType and mentionTime from the launching
 * Intent, requests the history through the presenter and sets up both lists. The presenter then
 * calls OnOrderOperHistorySuccess, which fills every view and stores the shop phone. The call
 * button reads that stored phone, so it only has a number once the response has arrived.
 */
package com.seltanex.SmartPark.mine.order

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.OrderLogisticsBean
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

import kotlinx.android.synthetic.main.activity_order_logistics.*

class OrderLogisticsActivity : BaseActivity<OrderLogisticsPresenter>(), View.OnClickListener {

    private var mAdapter : OrderProductsAdapter? = null
    private var mLogisticsAdapter : LogisticsAdapter? = null
    private var orderId = ""
    // Empty until OnOrderOperHistorySuccess runs; a tap before that opens the dialer with "tel:"
    // and no number.
    private var shopPhone = ""
    private var mentionTime: String? = ""
    // "0" selects the delivery labels; initData overwrites this default from the Intent.
    private var deliveryType = "0"

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_order_logistics)
    }

    override fun setPresenter(): OrderLogisticsPresenter {
        return OrderLogisticsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        initData()
    }

    fun initData() {

        toolBarOrderLogistics.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener(){
                finish()
            }
        })

        val intent = intent
        orderId = intent.getStringExtra("orderId")
        deliveryType = intent.getStringExtra("deliveryType")
        mentionTime = intent.getStringExtra("mentionTime")
        mPresenter.orderOperHistory(orderId)

        rv_products.layoutManager = LinearLayoutManager(this)
        mAdapter = OrderProductsAdapter(R.layout.item_products_order, this)
        rv_products.adapter = mAdapter

        //物流
        rv_logistics.layoutManager = LinearLayoutManager(this)
        mLogisticsAdapter = LogisticsAdapter(R.layout.item_logistics, this)
        rv_logistics.adapter = mLogisticsAdapter
        
        lin_call_store.setOnClickListener(this)
        
    }

    override fun onClick(v: View?) {
        // Only lin_call_store registers this listener, so it is the only branch.
        when(v!!.id) {
            R.id.lin_call_store -> {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$shopPhone")
                startActivity(intent)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolOrderLogistics)
            .init()
    }

    fun OnOrderOperHistorySuccess(data: OrderLogisticsBean) {
        // An empty history hides the whole logistics section instead of showing an empty list.
        if (data.historyList.size == 0) {
            lin_logistics.visibility = View.GONE
        } else {
            lin_logistics.visibility = View.VISIBLE
            mLogisticsAdapter!!.setNewData(data.historyList)
        }
        mAdapter!!.setNewData(data.orderItemList)

        shopName.text = data.shopname
        Glide.with(this).load(data.shopico).into(iv_store)

        // Any deliveryType other than "0" takes the pickup labels and appends mentionTime after
        // the name.
        if ("0"==deliveryType) {
            tv_type_delever.text = "配送方式: 商家配送"
            receiverName.text = "收货姓名: " + data.receiverName
            receiverPhone.text = "收货电话: " + data.receiverPhone
            // Address parts are joined with no separators, province first and detail last.
            receiverAddr.text = "收货地址: "+data.receiverProvince + data.receiverCity + data.receiverRegion + data.receiverDetailAddress
        } else {
            tv_type_delever.text = "配送方式: 到店自提"
            receiverName.text = "提货姓名: " + data.receiverName + "    "+mentionTime
            receiverPhone.text = "提货电话: " + data.receiverPhone
            receiverAddr.text = "提货地址: "+data.receiverProvince + data.receiverCity + data.receiverRegion + data.receiverDetailAddress
        }

        tv_amount.text = "￥" + data.payAmount

        shopPhone = data.shopPhone
    }

}
