/*
 * Shows a QR code for paying an order and checks every second whether it has been paid, then opens
 * PostManageActivity and closes. If a Url extra is passed, the code is drawn and polling starts at
 * once. Otherwise a repay request for orderId is sent, and onRepay draws the code from the
 * returned codeUrl and starts polling. The state field is shared by the polling ticks and
 * onQueryOpayState. The stored disposable ends polling when the activity is destroyed.
 */
package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.BulkCreateOrder
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import com.seltanex.SmartPark.util.ZxingUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_bulk_pay.*
import java.util.concurrent.TimeUnit

class BulkPayActivity : BaseActivity<BulkPayPresenter>(), View.OnClickListener {

    /**
     * Set to 1 once, by onQueryOpayState; polling ticks send no query after that.
     */
    private var state: Int = 0 //0待支付 1 已支付
    private var orderId: String? = null
    private var disposable: Disposable? = null
    private var payAmount: String = ""

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bulk_pay)
    }

    override fun setPresenter(): BulkPayPresenter {
        return BulkPayPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarBulkPay.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        val url = intent.getStringExtra("Url")
        orderId = intent.getStringExtra("orderId")
        // The payAmount extra is required; if it is missing, the !! throws and the screen crashes.
        payAmount = intent.getStringExtra("payAmount")!!
        tv_pay_amount.text = "￥$payAmount"
        // isEmpty is true for both null and "", so either case takes the repay path; orderId must
        // be present on both paths.
        if (TextUtils.isEmpty(url)) {
            mPresenter.repay(orderId!!)
        } else {
            if (url != null) {
                initImgView(url)
            }
            pollingSend()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBulkPay)
            .init()
    }

    private fun pollingSend() {
        // The first tick fires after one second, and each tick runs on the main thread. A tick
        // sends a new query even if earlier queries have not yet answered.
        disposable = Observable.interval(
            1L,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    if (state == 0) {
                        mPresenter.queryOpayState(orderId!!)
                    }
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the interval; without it, queries would keep going after the activity is
        // gone.
        disposable?.let {
            disposable!!.dispose()
        }
    }

    fun initImgView(url: String) {
        // Draws a square bitmap of 335 by 335 pixels (670 / 2).
        val qrImage = ZxingUtils.createQRImage(url, 670 / 2, 670 / 2)
        iv_pay.setImageBitmap(qrImage)
    }

    /**
     * The early return lets the success toast and navigation happen once, even if several
     * in-flight queries answer after the first.
     */
    fun onQueryOpayState(string: String) {
        if (state == 1) return
        state = 1
        ToastUtil.showLong("订单入库成功")
        val intent = Intent()
        intent.setClass(this, PostManageActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * codeUrl must be non-null here, and polling starts only after the code is shown.
     */
    fun onRepay(t: BulkCreateOrder) {
        initImgView(t.codeUrl!!)
        pollingSend()
    }
}
