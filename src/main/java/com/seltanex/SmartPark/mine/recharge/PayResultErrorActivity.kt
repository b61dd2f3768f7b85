/*
 * Payment-failure screen that offers a retry or a way back home. Retry just finishes this screen.
 * The home button and the hardware back key both lead to MainActivity, while the toolbar back
 * arrow finishes without navigating anywhere. A WeChat API object is created and registered with
 * an app id when the layout is set.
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
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_pay_error.*

class PayResultErrorActivity : BaseActivity<PayResultErrorPresenter>(), View.OnClickListener {

    private lateinit var iwxApi: IWXAPI

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_pay_error)

        // The SDK object is built and then registered with the same app id string; because the
        // field is lateinit, it has a value only once this method has run.
        iwxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        iwxApi.registerApp("YOUR_WECHAT_APP_ID")
    }

    override fun setPresenter(): PayResultErrorPresenter = PayResultErrorPresenter()

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnRePay -> {
                finish()
            }
            R.id.btnPayBack -> {
                goToPage(MainActivity::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarPayResultError.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        btnRePay.setOnClickListener(this)
        btnPayBack.setOnClickListener(this)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarPayResultErrorWrap)
            .init()
    }

    // The back key starts MainActivity and finishes this screen. Every key, back included, returns
    // false, and super.onKeyDown is never called.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val intent = Intent()
                intent.setClass(this, MainActivity::class.java)
                startActivity(intent)
                finish()
                return false
            }
            else -> {
                return false
            }
        }
    }

}
