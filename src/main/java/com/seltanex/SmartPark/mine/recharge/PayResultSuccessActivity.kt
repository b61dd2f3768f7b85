/*
 * Payment-success screen that shows receipt details passed in through intent extras and, for a
 * parking payment, confirms the parking through the presenter. onCreate reads the extras, sets
 * type from the pay method, and fills or hides the receipt rows. It then calls the presenter only
 * when payFor is "2". The toolbar back arrow and the hardware back key both route by payFor to the
 * same three screens: parking management, balance, or the main screen.
 */
package com.seltanex.SmartPark.mine.recharge

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.home.parking.ParkingManagementActivity
import com.seltanex.SmartPark.mine.balance.MyBalanceActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.wxapi.WxPayInfo

import kotlinx.android.synthetic.main.activity_pay_success.*

class PayResultSuccessActivity : BaseActivity<PayResultSuccessPresenter>(), View.OnClickListener {

    // Pay-method code sent with the parking confirmation; onCreate sets it to "4" or "3".
    private var type: String? = ""
    private var appId: String? = ""
    private var totalAmount: String? = ""
    private var payWay: String? = "" // 支付宝 或 微信
    private var timestamp: String? = ""
    private var sellerId: String? = ""
    private var payFor: String? = "" // 充值 或者 停车缴费

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_pay_success)
    }

    override fun setPresenter(): PayResultSuccessPresenter = PayResultSuccessPresenter()

    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarPayResultSuccess.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                // When payFor is anything other than "1", "2" or "3", including null, the arrow
                // does nothing and the screen stays open.
                if ("2" == payFor) {
                    val intent = Intent()
                    intent.setClass(this@PayResultSuccessActivity, ParkingManagementActivity::class.java)
                    startActivity(intent)
                    finish()
                } else if ("1" == payFor){
                    val intent = Intent()
                    intent.setClass(this@PayResultSuccessActivity, MyBalanceActivity::class.java)
                    startActivity(intent)
                    finish()
                } else if ("3" == payFor) {
                    val intent = Intent()
                    intent.setClass(this@PayResultSuccessActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        })
        // Any extra that was not supplied comes back null from getStringExtra and leaves its field
        // null.
        appId = intent.getStringExtra("app_id")
        totalAmount = intent.getStringExtra("total_amount")
        payWay = intent.getStringExtra("pay_way")
        timestamp = intent.getStringExtra("timestamp")
        sellerId = intent.getStringExtra("seller_id")
        payFor = intent.getStringExtra("pay_for") // 2 是停车缴费 1 充值
        // Only the exact Alipay label takes this branch. Any other pay way, null included, is
        // handled as WeChat, and the order number and merchant rows are hidden.
        if ("支付宝" == payWay) {
            type = "4" // 4 是支付宝 3 是微信
            tvOrderNumberContent.text = appId
            tvAmountPaidContent.text = totalAmount + "元"
            tvPayWayContent.text = payWay
            tvPayTimeContent.text = timestamp
            tvMerchantContent.text = sellerId
        } else {
            type = "3" // 4 是支付宝 3 是微信
            tvOrderNumberTitle.visibility = View.GONE
            tvOrderNumberContent.visibility = View.GONE
            tvAmountPaidContent.text = totalAmount + "元"
            tvPayWayContent.text = payWay
            tvPayTimeContent.text = timestamp
            tvMerchantTitle.visibility = View.GONE
            tvMerchantContent.visibility = View.GONE
        }
        // Both branches above assign type, so the !! here cannot throw. The confirmation is sent
        // only for parking payments and passes the owner id and phone from mSp together with the
        // values held in WxPayInfo.
        if ("2" == payFor) {
            mPresenter.requestConfirmPark(mSp.ownerId,
                mSp.userPhone, WxPayInfo.carSeqNo, WxPayInfo.code, WxPayInfo.sid, type!!, WxPayInfo.plateNo)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarPayResultSuccessWrap)
            .init()
    }

    // The back key repeats the toolbar arrow's routing by payFor, and does nothing for any other
    // payFor. Every key returns false, and super.onKeyDown is not called for any of them.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if ("2" == payFor) {
                    val intent = Intent()
                    intent.setClass(this, ParkingManagementActivity::class.java)
                    startActivity(intent)
                    finish()
                } else if ("1" == payFor) {
                    val intent = Intent()
                    intent.setClass(this, MyBalanceActivity::class.java)
                    startActivity(intent)
                    finish()
                } else if ("3" == payFor) {
                    val intent = Intent()
                    intent.setClass(this, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                return false
            }
            else -> {
                return false
            }
        }
    }

}
