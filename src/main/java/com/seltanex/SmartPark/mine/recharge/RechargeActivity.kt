/*
 * Lets the user pick a preset top-up amount and a pay method, then pays through Alipay or WeChat.
 * The presenter loads the preset list and signs orders, and its callbacks return here. For Alipay,
 * the signed order string is paid on a worker thread. The result goes to mHandler on the main
 * thread, and getAliPay polls until it reads that result and opens the success or error page. For
 * WeChat, a PayReq is built from the presenter's reply and handed to the WeChat API. totalAmount
 * and orderType, set by the list and the radio group, decide what a click on the button sends.
 */
package com.seltanex.SmartPark.mine.recharge

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.AliPayResult
import com.seltanex.SmartPark.bean.BalanceItem
import com.seltanex.SmartPark.bean.WeChatPayReq
import com.seltanex.SmartPark.wxapi.WXPayUtil
import com.seltanex.SmartPark.wxapi.WxPayInfo
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_recharge.*

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class RechargeActivity : BaseActivity<RechargePresenter>(), View.OnClickListener {
    override fun setPresenter(): RechargePresenter {
        return RechargePresenter()
    }

    private var mAdapter: BalenceAdapter? = null
    /**
     * Stays 0 until the first polling tick in getAliPay acts; it is then set to 1 so later ticks
     * do nothing.
     */
    private var jumpFlag = 0
    /**
     * Holds the polling subscription started by getAliPay; onDestroy disposes it.
     */
    private var disposable: Disposable? = null
    /**
     * Mirrors the adapter's data, so a clicked position indexes the same item.
     */
    private var banlanceList: ArrayList<BalanceItem> = ArrayList()

    //微信支付总金额
    private var weChatTotalAmount:String? = ""

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarRecharge)
            .init()
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_recharge)
        initImmersionBar()
        initView()
        //微信支付
        iwxApi = WXAPIFactory.createWXAPI(this@RechargeActivity, "YOUR_WECHAT_APP_ID")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads the preset amounts; the reply arrives in onRechargeTempListSuccess.
        mPresenter.rechargeTempList()
    }

    private fun initView() {

        btnRechargeNow.setOnClickListener(this)
        // Shows the presets three to a row.
        rv_balance.layoutManager = GridLayoutManager(this, 3)
        mAdapter = BalenceAdapter(R.layout.item_balance)
        rv_balance.adapter = mAdapter
        mAdapter!!.setOnItemClickListener { adapter, view, i ->

            mAdapter!!.setSelectPositon(i)
            // The chosen item's amount becomes the top-up value; until an item is picked it stays
            // "0", which the presenter rejects.
            totalAmount = banlanceList[i].amount
        }

        radioGroupPay.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.radioButtonAliPay -> {
                    // "1" routes onClick to Alipay; any other value, including the default "2",
                    // goes to WeChat.
                    orderType = "1"
                }
                R.id.radioButtonWeChat -> {
                    orderType = "2"
                }
            }
        }

        toolBarRecharge.findViewById<ImageView>(R.id.ivLeft).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnRechargeNow -> {
                val body = "充值-000000"
                val subject = "充值"
                val productCode = "00"
                // Only "1" pays through Alipay; every other orderType falls to the WeChat branch.
                if (orderType == "1") {
                    mPresenter.requestPay(true, body, totalAmount, orderType, subject, productCode)
                } else {
                    //微信支付
                    val isWeChatInstall =
                        WXPayUtil.isWxAppInstalled(this@RechargeActivity)
                    // Converts yuan to fen for WeChat, e.g. "12.50" becomes 1250; toInt drops
                    // fractions, so "0.005" becomes 0, which the presenter rejects. A non-numeric
                    // amount makes BigDecimal throw.
                    val b1 = BigDecimal(totalAmount)
                    val b2 = BigDecimal(100)
                    // Without WeChat installed, the click does nothing.
                    if (isWeChatInstall) {
                        // The argument "1" is sent as orderType whatever the field holds.
                        mPresenter.requestWeChatPay(
                            true,
                            body,
                            b1.multiply(b2).toInt().toString(),
                            "1",
                            productCode
                        )
                    }
                }
            }
            else -> {

            }
        }
    }


    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // The only messages sent to this handler carry the result map from payV2.
            val result = PayResult(msg.obj as Map<String, String>)
            resultInfo = result.result
            resultStatus = result.resultStatus
        }
    }

    private var SDK_PAY_FLAG = 0
    /**
     * Held as a string of yuan, e.g. "12.50"; "0" means nothing has been picked.
     */
    private var totalAmount: String = "0"
    /**
     * Defaults to WeChat until the radio group changes it.
     */
    private var orderType: String = "2"
    private var resultStatus: String? = ""
    private var resultInfo: String? = ""
    fun aliPayNoMoney() {
        showOneTitle("充值提示", "请选择或者输入充值金额!")
    }

    /**
     * Called with the signed order from requestPay; it acts only when orderType is "1".
     */
    fun onPaySuccess(data: Any) {
        if (orderType == "1") {

            val payRunnable = Runnable {
                // 构造PayTask 对象
                val alipay = PayTask(this)
                // 调用支付接口，获取支付结果
                val result = alipay.payV2(data.toString(), true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                // The result is queued to the main thread before getAliPay starts polling, and the
                // first tick comes 300 ms later.
                mHandler.sendMessage(msg)
                getAliPay()
            }
            // 必须异步调用
            val payThread = Thread(payRunnable)
            payThread.start()
        }
    }

    //微信支付
    private lateinit var iwxApi: IWXAPI

    /**
     * Called with the reply to requestWeChatPay; it copies the reply's fields into a PayReq and
     * sends it through iwxApi, which onCreateActivity must have created.
     */
    fun onWeChatPaySuccess(data: WeChatPayReq) {

        Log.d("微信支付","&&&$data")
        val req = PayReq()
        req.appId = data.appid
        req.nonceStr = data.nonceStr
        // A fixed value, not taken from the reply.
        req.packageValue = "Sign=WXPay"
        req.partnerId = data.mchId
        req.prepayId = data.prepayId

        req.timeStamp = data.codeURL
        req.sign = data.sign
        req.extData = "app data"
        // The amount and payFor are stored in the shared WxPayInfo before the request goes out.
        WxPayInfo.money = totalAmount
        WxPayInfo.payFor = "1"
        // sendReq returns whether the request was handed to WeChat, not the payment outcome; the
        // value is only logged.
        val result = iwxApi.sendReq(req)
        LogUtils.e("data.result=$result");

    }



    /**
     * Shows the preset amounts and refills banlanceList in the same order, so positions in the
     * click listener match.
     */
    fun onRechargeTempListSuccess(data: ArrayList<BalanceItem>) {
        mAdapter!!.setNewData(data)
        banlanceList.clear()
        banlanceList.addAll(data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // getAliPay may never have run, so disposable can be null; disposing it stops the 300 ms
        // polling once the activity is gone.
        if (disposable!=null){
            if (!disposable!!.isDisposed){
                disposable?.dispose()
            }
        }

    }

    /**
     * Polls every 300 ms on the main thread; jumpFlag lets only the first tick act, and that tick
     * reads the resultStatus and resultInfo stored by mHandler.
     */
    private fun getAliPay() {
        disposable = Observable.interval(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long?) {
                        if (jumpFlag == 0) {
                            jumpFlag = 1
                            // Only status "9000" opens the success page; any other value,
                            // including the initial empty string, goes to the error page.
                            if ("9000" == resultStatus) {
                                // resultInfo is JSON parsed into AliPayResult, and its
                                // alipay_trade_app_pay_response fields are forwarded as extras.
                                val aliPayResult =
                                        Gson().fromJson(resultInfo, AliPayResult::class.java)
                                val intent =
                                        Intent(this@RechargeActivity, PayResultSuccessActivity::class.java)
                                intent.putExtra(
                                        "app_id",
                                        aliPayResult.alipay_trade_app_pay_response.app_id
                                )
                                intent.putExtra(
                                        "total_amount",
                                        aliPayResult.alipay_trade_app_pay_response.total_amount
                                )
                                intent.putExtra("pay_way", "支付宝")
                                // pay_for is "3" on this Alipay path, while the WeChat path sets
                                // WxPayInfo.payFor to "1".
                                intent.putExtra("pay_for", "3")
                                intent.putExtra(
                                        "timestamp",
                                        aliPayResult.alipay_trade_app_pay_response.timestamp
                                )
                                intent.putExtra(
                                        "seller_id",
                                        aliPayResult.alipay_trade_app_pay_response.seller_id
                                )
                                startActivity(intent)

                            } else {
                                goToPage(PayResultErrorActivity::class.java)
                            }
                            // The screen closes on either outcome, which leads to onDestroy and
                            // stops the polling.
                            finish()

                        }
                    }
                })
    }

}
