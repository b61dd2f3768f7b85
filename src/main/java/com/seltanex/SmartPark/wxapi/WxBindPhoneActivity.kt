/*
 * Links a WeChat account to a phone number. It reads the WeChat profile values from the launching
 * intent and sends the typed phone number and verification code to WxBindPhonePresenter. Control
 * runs through callbacks: the get-code tap ends in onGetCodeSuccess, which starts the countdown.
 * The bind tap ends in onLoginSuccess, which requests the community list, and onQuarterListSuccess
 * then opens MainActivity and closes this screen.
 */
package com.seltanex.SmartPark.wxapi

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.mine.setting.CountDownTimerUtils
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import android.content.Intent
import kotlinx.android.synthetic.main.activity_wx_bind_phone.*

class WxBindPhoneActivity : BaseActivity<WxBindPhonePresenter>() {

    // mobile and code are read again from the input fields on each tap, so a request always uses
    // what is typed at that moment.
    private var mobile = ""
    private var code = ""
    private var headimgurl =""
    private var nickName =""
    private var sex=""
    private var wxid=""
    var mCountDownTimerUtils: CountDownTimerUtils? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wx_bind_phone)
        // All four WeChat values must be in the intent; if any extra is missing, the !! throws and
        // the screen does not open.
        headimgurl = intent.getStringExtra("headimgurl")!!
        nickName = intent.getStringExtra("nickName")!!
        sex = intent.getStringExtra("sex")!!
        wxid = intent.getStringExtra("wxid")!!
        initImmersionBar()
        // 设置标题栏点击监听
        toolWxBind.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        //获取验证码按钮的点击事件
        tvWxBindVerificationCode.setOnClickListener {
            mobile = editWxBindPhone.text.toString()
            mPresenter.requestGetCode(true, mobile)
            // A new timer is built on every tap, even when the presenter rejects an empty number.
            // Only onGetCodeSuccess starts it.
            mCountDownTimerUtils = CountDownTimerUtils(
                tvWxBindVerificationCode,
                60000,
                1000
            )
        }
        //登录点击事件
        btnWxBind.setOnClickListener {
            mobile = editWxBindPhone.text.toString()
            code = editWxBindVerificationCode.text.toString()
            mPresenter.wxBind(true,mobile,code,sex,nickName,headimgurl,wxid)
        }
    }


    override fun setPresenter(): WxBindPhonePresenter {
        return WxBindPhonePresenter()
    }

    fun onGetCodeSuccess(data: Any) {
        // Relies on the timer built in the get-code click handler. The button is made unclickable
        // while the countdown runs.
        mCountDownTimerUtils!!.start()
        tvWxBindVerificationCode.isClickable = false
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarWxBind).init()
    }
    override fun onDestroy() {
        super.onDestroy()
        // The timer is null if get-code was never tapped, so the call is skipped in that case.
        mCountDownTimerUtils?.cancel()

    }

    /**
     * 手机号提示msisdn为空
     */
    fun onPhoneFail() {
        showOneTitle("提示",
            "请输入正确的电话号码!")
    }

    /**
     * 验证码提示
     */
    fun onCodeFail() {
        showOneTitle("提示",
            "请输入验证码")
    }
    fun onLoginSuccess() {
        //请求小区列表
        mPresenter.requestQuarterList(true)
    }

    /**
     * 小区列表请求成功后进入主页
     */
    fun onQuarterListSuccess(data: List<CommunityItem>) {

        // The presenter has already stored the community data, so this step only navigates.
        // Calling finish() removes the bind screen from the back stack.
        val intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

}
