/*
 * Logs in with a phone number and a verification code, and switches to the password-login screen
 * on request. Clicks go to LoginPresenter, whose results come back through the public on…
 * callbacks. A successful login fetches the community list and then finishes with RESULT_OK
 * instead of opening another screen. The code button follows the same countdown pattern as the
 * reset page: the timer is built before the request and started only on success.
 */
package com.seltanex.SmartPark.mine.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.mine.setting.CountDownTimerUtils
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录页面
 */
class LoginActivity : BaseActivity<LoginPresenter>(), View.OnClickListener {

    // Null until the first code request; each tap on the send view replaces it, and onDestroy
    // cancels the current instance.
    var mCountDownTimerUtils: CountDownTimerUtils? = null

    private var userName = ""
    private var codeWord = ""

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_login)
    }

    override fun setPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnLogin -> {
                userName = editLoginUser.text.toString()
                codeWord = editLoginCodeWord.text.toString()
                // No empty-field checks are made here, unlike the reset page, so the text is sent
                // exactly as typed.
                mPresenter!!.requestLogin(true, userName, codeWord)
            }
            R.id.tv_code_login -> {
                //切换到密码登录
                // Forwards the caller's request (100), so PwdLoginActivity's RESULT_OK reaches it.
                startActivity(Intent(this, PwdLoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
                // Finishing removes this screen, so the password-login screen replaces it instead
                // of stacking on top of it.
                finish()
            }
            R.id.tv_send -> {
                //获取验证码
                userName = editLoginUser.text.toString()
                // Built before the request so that onGetCodeSuccess has a timer to start, with
                // 60000 ms total and 1000 ms ticks.
                mCountDownTimerUtils = CountDownTimerUtils(tv_send, 60000, 1000)
                mPresenter!!.requestGetCode(true, userName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        btnLogin.setOnClickListener(this)
        tv_send.setOnClickListener(this)
        tv_code_login.setOnClickListener(this)
    }

    fun onLoginSuccess() {
        // Login alone does not close the page; it closes only once the community list arrives.
        mPresenter!!.requestQuarterList(true)
    }

    fun onLoginError() {
        showOneTitle("登录提示", "用户名或验证码不能为空!")
    }

    fun onLoginPassWordError() {
        ToastUtil.showLong("密码错误")
    }

    fun onQuarterListSuccess(data: List<CommunityItem>) {
        // RESULT_OK carries no intent data, and the list argument is not used.
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun onOldCodePhoneFail() {
        showOneTitle("电话号码不正确", "请输入正确的电话号码!")
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarLoginWrap)
            .init()
    }

    fun onGetCodeSuccess(data: Any) {
        mCountDownTimerUtils!!.start()
        tv_send.isClickable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils!!.cancel()
        }
    }

}
