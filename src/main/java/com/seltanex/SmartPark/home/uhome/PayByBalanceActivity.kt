/*
 * Lets the user pay an amount and order list passed in the launching Intent, using account
 * balance, Alipay or WeChat Pay. Tapping the confirm button opens a bottom popup whose rows set
 * payType ("0" balance, "1" Alipay, "2" WeChat), and the popup's own confirm button sends the
 * matching request to the presenter, which answers through the public on… callbacks here. The
 * balance path checks whether a pay password exists, then either runs a set-password flow or shows
 * a password sheet, and ends in payOrder and onPayOrderSuccess. The Alipay path runs the SDK on a
 * worker thread, hands the result to the main thread through mHandler, and polls for it in
 * getAliPay. The WeChat path builds a PayReq from the server order and sends it through iwxApi.
 */
package com.seltanex.SmartPark.home.uhome

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.example.zhouwei.library.CustomPopWindow
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.AliPayResult
import com.seltanex.SmartPark.bean.CellCharging
import com.seltanex.SmartPark.bean.PayBean
import com.seltanex.SmartPark.bean.WeChatPayReq
import com.seltanex.SmartPark.mine.recharge.PayResult
import com.seltanex.SmartPark.mine.recharge.PayResultErrorActivity
import com.seltanex.SmartPark.mine.recharge.PayResultSuccessActivity
import com.seltanex.SmartPark.mine.setting.CountDownTimerUtils
import com.seltanex.SmartPark.ui.PayPasswordView
import com.seltanex.SmartPark.util.DialogUtil
import com.seltanex.SmartPark.wxapi.WXPayUtil
import com.seltanex.SmartPark.wxapi.WxPayInfo
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_pay_by_balance.*

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class PayByBalanceActivity : BaseActivity<PayByBalancePresenter>(), View.OnClickListener {

    /**
     * Used only as msg.what for the Alipay result message; mHandler does not check it.
     */
    private var SDK_PAY_FLAG = 0
    private var disposable: Disposable? = null
    private var isHavePwd: String? = null
    private lateinit var iwxApi: IWXAPI
    /**
     * Set to 1 on the first polling tick, so the result page opens once even though the interval
     * keeps emitting until onDestroy disposes it.
     */
    private var jumpFlag: Int = 0
    private var mIntent: Intent? = null
    private var mTCountDownTimerUtils: CountDownTimerUtils? = null
    private var mTvSend: TextView? = null
    private var payAmount: String? = null
    private var popWindow: CustomPopWindow? = null
    private var orderList: java.util.ArrayList<String>? = ArrayList()
    /**
     * Starts at "0", so confirming the popup without tapping any row takes the balance path.
     */
    private var payType: String = "0"
    private var orderTh: String? = ""
    private var orderSn: String? = ""
    private var type = ""
    /**
     * Order reference sent with Alipay and WeChat requests; initData picks orderSn or orderTh for
     * it.
     */
    private var orderStr = ""
    /**
     * Both result fields are written by mHandler on the main thread and read by the polling
     * subscriber in getAliPay.
     */
    private var resultStatus = ""
    private var resultInfo = ""
    /**
     * Created with the default constructor while the activity is built, so it runs on the main
     * looper; msg.obj must be the Map returned by PayTask.payV2.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val payResult = PayResult(msg.obj as Map<String, String>)
            resultInfo = payResult.result
            resultStatus = payResult.resultStatus
        }
    }
    private var weChatAppId: String? = ""
    private var weChatTimeStamp: String? = ""
    private var weChatSellerId: String? = ""

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_pay_by_balance)
    }

    override fun setPresenter(): PayByBalancePresenter {
        return PayByBalancePresenter()
    }

    /**
     * initData reads views and Intent extras, so it runs after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        initData()
    }

    /**
     * Taps are ignored while the pay-way popup is showing, so a second popup is never stacked on
     * the first.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.tv_pay_confrim) {
            if (popWindow != null && (popWindow as CustomPopWindow).popupWindow.isShowing) {
                return
            } else {
                showDialogPayWay()
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolPayByBalanceDetail).init()
    }

    /**
     * type "1" makes orderStr the orderSn extra; any other type uses orderTh, and the !! throws if
     * the chosen extra is missing.
     */
    fun initData() {
        // Unlike the Back key in onKeyDown, the toolbar back arrow opens MainActivity without
        // finishing this screen.
        toolBarPayByBalanceDetail.setOnLeftBackClickListener {
            //点击回到主页
            val intent = Intent()
            intent.setClass(this, MainActivity::class.java)
            startActivity(intent)
        }
        tv_pay_confrim.setOnClickListener(this)
        mIntent = intent
        orderTh = mIntent!!.getStringExtra("orderTh")
        payAmount= mIntent!!.getStringExtra("payAmount")
        orderList = mIntent!!.getStringArrayListExtra("orderId")
        tv_money.text = payAmount
        iwxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        type = mIntent!!.getStringExtra("type")
        orderSn = mIntent!!.getStringExtra("orderSn")
        orderStr = if ("1" == type) {
            orderSn!!
        } else {
            orderTh!!
        }
    }

    /**
     * 支付宝下单成功后立即调用支付宝APP进行支付
     */
    fun onPaySuccess(data: Any) {
        // Only acts when Alipay was chosen; data.toString() is passed to the SDK as the order
        // string.
        if ("1" == payType) {
            val payRunnable =
                Runnable {
                    val alipay = PayTask(this@PayByBalanceActivity)
                    // payV2 blocks until the Alipay flow ends, which is why it runs on a new
                    // thread; true lets the SDK show its loading UI.
                    val result = alipay.payV2(data.toString(), true)
                    val msg = Message()
                    msg.what = SDK_PAY_FLAG
                    msg.obj = result
                    // The result message is posted to the main looper before polling starts, so it
                    // is handled before the first tick, which arrives after 300 ms on the same
                    // looper.
                    mHandler.sendMessage(msg)
                    getAliPay()
                }
            Thread(payRunnable).start()
        }
    }

    private fun getAliPay() {
        disposable = Observable.interval(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (jumpFlag == 0) {
                    jumpFlag = 1
                    // Any other status, including the empty initial value, leads to the error
                    // page.
                    if ("9000" == resultStatus) {
                        // resultInfo is JSON; the success page receives the app id, amount,
                        // timestamp and seller id from its alipay_trade_app_pay_response block.
                        val data = Gson().fromJson<AliPayResult>(
                            resultInfo,
                            AliPayResult::class.java
                        )
                        val successIntent = Intent(
                            this,
                            PayResultSuccessActivity::class.java
                        )
                        successIntent.putExtra(
                            "app_id",
                            data.alipay_trade_app_pay_response.app_id
                        )
                        successIntent.putExtra(
                            "total_amount",
                            data.alipay_trade_app_pay_response.total_amount
                        )
                        successIntent.putExtra("pay_way", "支付宝")
                        successIntent.putExtra("pay_for", "3")//支付类型
                        successIntent.putExtra(
                            "timestamp",
                            data.alipay_trade_app_pay_response.timestamp
                        )
                        successIntent.putExtra(
                            "seller_id",
                            data.alipay_trade_app_pay_response.seller_id
                        )
                        startActivity(successIntent)
                    } else {
                        goToPage(PayResultErrorActivity::class.java)
                    }
                    // The activity closes after either result page is started.
                    finish()
                }
            })
    }

    /**
     * 调用微信SDK支付
     */
    fun onWeChatPaySuccess(data: WeChatPayReq) {
        // The request is filled from the server's WeChat order; timeStamp is taken from its
        // codeURL field and packageValue is the fixed "Sign=WXPay".
        val request = PayReq()
        request.appId = data.appid
        request.nonceStr = data.nonceStr
        request.packageValue = "Sign=WXPay"
        request.partnerId = data.mchId
        request.prepayId = data.prepayId
        request.timeStamp = data.codeURL
        val mTime = request.timeStamp
        request.sign = data.sign
        request.extData = "app data"
        weChatAppId = data.appid
        weChatTimeStamp = mTime
        weChatSellerId = data.mchId
        //传参
        WxPayInfo.money = payAmount
        WxPayInfo.payFor ="3"

        // sendReq only reports whether the request was handed to WeChat; the value is logged and
        // not acted on.
        val result = iwxApi.sendReq(request)
        LogUtils.e("data.result=$result")
    }

    /**
     * 余额支付成功后返回数据
     */
    fun onPayOrderSuccess(data: PayBean) {
        //启动支付成功页面
        val intent = Intent()
        intent.setClass(this, PaySuccessActivity::class.java)
        intent.putExtra("total_amount", "${data.payAmount}")
        intent.putExtra("timestamp", "${data.payTime}")
        intent.putExtra("payinfo", data.payinfo)
        intent.putExtra("groupId", data.groupId)
        data.omsOrderItem?.apply {
            intent.putExtra("productsName", productName)
            intent.putExtra("productsPic", productPic)
        }
        startActivity(intent)
    }

    /**
     * The sheet can't be dismissed by touching outside; once a password is entered it closes and
     * pays with orderList, payAmount and that password.
     */
    private fun openPayPasswordDialog() {
        //弹出密码输入框
        val dialogPayPassWord = BottomSheetDialog(this)
        val payPasswordView = PayPasswordView(this,dialogPayPassWord, 0)
        payPasswordView.setCallBack {
            it ->
            dialogPayPassWord.dismiss()
            val payByBalanceBean = PayByBalanceBean()
            payByBalanceBean.orderIds = orderList
            payByBalanceBean.payamount = payAmount
            payByBalanceBean.payword = it
            //余额支付请求
            mPresenter.payOrder(payByBalanceBean)
        }
        dialogPayPassWord.setContentView(payPasswordView)
        dialogPayPassWord.setCanceledOnTouchOutside(false)
        dialogPayPassWord.show()
    }

    /**
     * 获取用户余额成功
     */
    fun onGetUserBalanceSuccess(data: CellCharging) {
        if ("N" == data.havePayWord) {
            DialogUtil.showSetPayPwdDialog(this,
                DialogUtil.SubPayPwd { pwd, code ->
                    mPresenter.requestResetPayPassWord(true, mSp.userPhone, code, pwd, "")
                }, DialogUtil.SendClick { tCountDownTimerUtils, tvSend ->
                    mTvSend = tvSend
                    mTCountDownTimerUtils = tCountDownTimerUtils
                    mPresenter.requestGetCode(true, mSp.userPhone)
                })
        } else {
            openPayPasswordDialog()
        }

    }

    /**
     * 验证码为空
     */
    fun onCodeFail() {
        showOneTitle("提示", "验证码不能为空!")
    }

    /**
     * 支付密码为空
     */
    fun onPassWordFail() {
        showOneTitle("提示", "支付密码不能为空!")
    }

    /**
     * 更新支付密码成功
     */
    fun onResetPayPassWordSuccess(data: Any, it: String) {
        val payByBalanceBean = PayByBalanceBean()
        payByBalanceBean.orderIds = orderList
        payByBalanceBean.payamount = payAmount
        payByBalanceBean.payword = it
        //余额支付请求
        mPresenter.payOrder(payByBalanceBean)
    }

    /**
     * 获取验证码成功
     */
    fun onGetCodeSuccess(data: Any) {
        // Relies on mTvSend and mTCountDownTimerUtils having been stored by the send-click
        // callback before the code was requested.
        mTvSend!!.visibility = View.VISIBLE
        // Masks the 4th to 7th characters, e.g. "13800001111" → "138****1111"; shorter numbers
        // keep only what exists.
        mTvSend!!.text = "验证码已发送到" + mSp.userPhone.take(3) + "****" + mSp.userPhone.drop(7)
        // The countdown starts only after the server confirms the code was sent.
        mTCountDownTimerUtils!!.start()
    }

    /**
     * 监听Back键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // With the popup open, Back only closes it; otherwise it opens MainActivity and finishes
        // this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popWindow != null && popWindow!!.popupWindow.isShowing) {
                popWindow!!.dissmiss()
                return false
            }
            //点击回到主页
            val intent = Intent()
            intent.setClass(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun showDialogPayWay() {
        // The popup takes no focus and darkens the page behind it to half brightness.
        popWindow = CustomPopWindow.PopupWindowBuilder(this)
            .setView(R.layout.dialog_pay)
            .setFocusable(false)//是否获取焦点
            .setAnimationStyle(R.style.PopupAnimation)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.5f) // 控制亮度
            .create()
        popWindow!!.showAtLocation(lin_parent, Gravity.BOTTOM, 0, 0)
        val tvMoneyNum: TextView = popWindow!!.popupWindow.contentView.findViewById<TextView>(R.id.tvMoneyNum)
        val lin_PayYe = popWindow!!.popupWindow.contentView.findViewById<LinearLayout>(R.id.lin_PayYe)
        val lin_PayAli = popWindow!!.popupWindow.contentView.findViewById<LinearLayout>(R.id.lin_PayAli)
        val lin_PayWeChat = popWindow!!.popupWindow.contentView.findViewById<LinearLayout>(R.id.linPayWeChat)
        val iv_Ye = popWindow!!.popupWindow.contentView.findViewById<ImageView>(R.id.iv_Ye)
        val iv_AliPay = popWindow!!.popupWindow.contentView.findViewById<ImageView>(R.id.iv_AliPay)
        val iv_WeChat = popWindow!!.popupWindow.contentView.findViewById<ImageView>(R.id.iv_WeChat)
        // Each row sets payType and swaps the icons, so only the tapped row shows as selected.
        lin_PayYe.setOnClickListener {
            payType = "0"
            iv_Ye.setImageResource(R.drawable.icon_selected_pay)
            iv_AliPay.setImageResource(R.drawable.icon_select_pay)
            iv_WeChat.setImageResource(R.drawable.icon_select_pay)
        }

        lin_PayAli.setOnClickListener {
            iv_Ye.setImageResource(R.drawable.icon_select_pay)
            iv_AliPay.setImageResource(R.drawable.icon_selected_pay)
            iv_WeChat.setImageResource(R.drawable.icon_select_pay)
            payType = "1"
        }

        lin_PayWeChat.setOnClickListener {
            iv_Ye.setImageResource(R.drawable.icon_select_pay)
            iv_AliPay.setImageResource(R.drawable.icon_select_pay)
            iv_WeChat.setImageResource(R.drawable.icon_selected_pay)
            payType = "2"
        }

        val tvConfirm = popWindow!!.popupWindow.contentView.findViewById<TextView>(R.id.tvDialogPay)
        tvConfirm.setOnClickListener {
            // The popup closes before any request is sent, whichever pay type is chosen.
            popWindow!!.dissmiss()
            if ("0" == payType) {
                mPresenter.getUserBalance()
            } else if ("1" == payType) {
                mPresenter.requestPay(true, "商城消费-$orderStr", payAmount!!, "2", "商城消费", "13")
            } else if ("2" == payType) {
                val hasWxInstalled: Boolean = WXPayUtil.isWxAppInstalled(this)
                // The amount is converted to cents: "12.5" × 100 gives 1250; toInt drops any
                // fraction, so "0.015" gives 1. BigDecimal throws if payAmount is not a number.
                val b1 = BigDecimal(payAmount)
                val b2 = BigDecimal(100)
                // Without WeChat installed nothing is requested, and the popup is already closed.
                if (hasWxInstalled) {
                    val totalFee: String = b1.multiply(b2).toInt().toString()
                    mPresenter.requestWeChatPay(true, "商城消费-$orderStr", totalFee, "2", "13")
                }
            }
        }
        // Shows the amount with a yuan sign, e.g. "￥12.5".
        tvMoneyNum.text = "￥$payAmount"
    }

    /**
     * Disposing stops the 300 ms Alipay polling, which otherwise keeps ticking after the page has
     * moved on.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }
}
