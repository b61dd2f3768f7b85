/*
 * Shows the payment summary for an order and forwards it to balance payment. initData takes
 * everything from the launching Intent, then fills the labels: the product list for
 * CartPayAdapter, the first entry of the address list, amounts, order identifiers, delivery type
 * and usable points. Tapping tv_sub starts PayByBalanceActivity with the amount, the order id
 * wrapped in a one-element list, the type and the order sn. No request goes through the presenter
 * here. onActivityResult can replace the displayed address when a result with request code 100
 * returns.
 */
package com.seltanex.SmartPark.mine.order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.AddressData
import com.seltanex.SmartPark.bean.CreatOrderData
import com.seltanex.SmartPark.bean.SubCartOrderMemberReceiveAddress
import com.seltanex.SmartPark.home.uhome.CartPayAdapter
import com.seltanex.SmartPark.home.uhome.MallCartItemBean
import com.seltanex.SmartPark.home.uhome.PayByBalanceActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

import kotlinx.android.synthetic.main.activity_order_pay.*

import java.io.Serializable

class OrderPayActivity : BaseActivity<OrderPayPresenter>(), View.OnClickListener {

    private var mAdapter: CartPayAdapter? = null
    private var cartList : ArrayList<MallCartItemBean>? = ArrayList()
    private var addressId = ""
    private var payAmount = ""
    /**
     * Item count shown in the bottom summary line.
     */
    private var totol = ""
    private var orderId = ""
    private var type = ""
    private var orderSn = ""
    /**
     * Reused on every tap; cleared first so repeated taps still send exactly one id.
     */
    private var orderIdList : ArrayList<String> = ArrayList()
    private var mentionTime: String? = ""
    private var deliveryType = "0"

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_order_pay)
    }

    override fun setPresenter(): OrderPayPresenter {
        return OrderPayPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        initData()
    }

    @SuppressLint("ResourceAsColor")
    fun initData() {

        toolBarCartPay.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener(){
                finish()
            }
        })

        // 商品列表
        val intent = intent
        cartList = intent.getParcelableArrayListExtra("productList")
        // Only the first element of the address extra is read, and it must be a
        // SubCartOrderMemberReceiveAddress or the cast throws.
        val address = intent.getParcelableArrayListExtra<Parcelable>("address")!![0] as SubCartOrderMemberReceiveAddress
        addressId = address.id

        rv_mall_cart.layoutManager = LinearLayoutManager(this)

        mAdapter = CartPayAdapter(R.layout.item_cart_pay, this)
        rv_mall_cart.adapter = mAdapter
        mAdapter!!.setNewData(cartList)

        payAmount = intent.getStringExtra("payAmount")
        totol = intent.getStringExtra("totol")
        orderId = intent.getStringExtra("orderId")
        type = intent.getStringExtra("type")
        orderSn = intent.getStringExtra("orderSn")
        deliveryType = intent.getStringExtra("deliveryType")
        mentionTime = intent.getStringExtra("mentionTime")

        //可使用积分
        val integration = intent.getStringExtra("integration")

        // "0" gives the delivery labels; any other value gives the pickup labels with mentionTime
        // after the name.
        if ("0"==deliveryType) {
            tv_type_delever.text = "配送方式: 商家配送"
            tv_name_address_order.text = "收货姓名: " + address.name
            tv_phone_address_order.text = "收货电话: " + address.phoneNumber
            tv_detail_address_order.text = "收货地址: "+ address.province + address.city + address.region + address.detailAddress
        } else {
            tv_type_delever.text = "配送方式: 到店自提"
            tv_name_address_order.text = "提货姓名: " + address.name + "    " + mentionTime
            tv_phone_address_order.text = "提货电话: " + address.phoneNumber
            tv_detail_address_order.text = "提货地址: "+ address.province + address.city + address.region + address.detailAddress
        }
        // The points row shows only for a non-empty value other than "0"; null, "" or "0" hide
        // lin_credit.
        if (!TextUtils.isEmpty(integration) && "0"!=integration) {
            tv_credit.text = integration
        } else {
            lin_credit.visibility = View.GONE
        }

        // For example, totol "3" and payAmount "59.00" give 共3件，应付￥ 59.00.
        tv_money_bottom.text = "共"+totol+"件，应付￥ "+payAmount

        tv_sub.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id) {
            R.id.tv_sub -> {
                val intent = Intent()
                intent.setClass(this, PayByBalanceActivity::class.java)
                orderIdList.clear()
                orderIdList.add(orderId)
                intent.putExtra("payAmount", payAmount)
                // The cast makes putExtra store the list as a Serializable, so the receiver reads
                // it with getSerializableExtra.
                intent.putExtra("orderId", orderIdList as Serializable)
                intent.putExtra("type", type)
                intent.putExtra("orderSn", orderSn)
                startActivity(intent)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolCartPay)
            .init()
    }

    fun onCreatCartOrderSuccess(data: CreatOrderData) {

    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only when requestCode is 100 and resultCode is 0, and only when an Intent came
        // back.
        if(requestCode == 100 && resultCode == 0){
            if (data != null) {
                // The returned address replaces the shown name, phone and joined address, and the
                // stored addressId.
                val address: AddressData = data.getParcelableExtra("address")
                tv_name_address_order.text = address.name
                tv_phone_address_order.text = address.phoneNumber
                val addressStatus = address.province + address.city + address.region + address.detailAddress
                tv_detail_address_order.text = addressStatus
                // Prefixing "" turns id into its string form.
                addressId = "" + address.id
            }
        }
    }

}
