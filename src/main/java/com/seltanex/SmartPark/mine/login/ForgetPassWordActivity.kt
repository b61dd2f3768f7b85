/*
 * Resets a forgotten password from a phone number, a verification code and a new password typed
 * twice, then signs the user in and opens the main screen. Every click goes through one onClick
 * handler to ForgetPassWordPresenter, which calls back onGetCodeSuccess, onLoginSuccess and
 * onQuarterListSuccess. After a successful reset the presenter logs in with the new password, this
 * activity asks for the community list, and only when that list arrives does it start MainActivity
 * and finish.
 */
package com.seltanex.SmartPark.mine.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.mine.setting.CountDownTimerUtils
import kotlinx.android.synthetic.main.activity_forget_password.*

/**
 * 忘记密码页面
 */
class ForgetPassWordActivity : BaseActivity<ForgetPassWordPresenter>(), View.OnClickListener {

    override fun setPresenter(): ForgetPassWordPresenter {
        return ForgetPassWordPresenter()
    }

    // Null until the first code request, and replaced on every later request; onGetCodeSuccess
    // starts whichever instance is current and onDestroy cancels it.
    var mCountDownTimerUtils: CountDownTimerUtils? = null

    private var userPhone = ""
    private var password1 = ""
    private var password2 = ""
    private var code = ""

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        // The title feature is requested before setContentView, because Android requires window
        // features to be set before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_forget_password)
        initImmersionBar()
        initView()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivLeftForgetPassWord -> finish()
            R.id.btnSureForgetPassWordLine -> {
                //确认的时候判断验证码和密码是否填好了
                userPhone = editPhoneForgetPassWord.text.toString()
                code = editVerificationCodeForgetPassWord.text.toString()
                password1 = editPwd1ForgetPassWord.text.toString()
                password2 = editPwd2ForgetPassWord.text.toString()

                // The checks run in a fixed order: phone, code, password, then match. The first
                // failure shows its message and stops. An empty second password is caught only by
                // the mismatch check, so "abc" against "" fails there.
                if (userPhone.isEmpty()) {
                    showOneContent("手机号不能为空!")
                    return
                }

                if (code.isEmpty()) {
                    showOneContent("验证码不能为空!")
                    return
                }

                if (password1.isEmpty()) {
                    showOneContent("密码不能为空!")
                    return
                }
                if (password1 != password2) {
                    showOneContent("两次输入的密码必须一致!")
                    return
                } else {
                    // Only the first password is sent, since both are known to be equal at this
                    // point.
                    mPresenter!!.requestForgetPassWord(true, code, userPhone, password1)
                }

            }
            R.id.tvGetVerificationCodeForgetPassWord -> {
                //获取验证码
                userPhone = editPhoneForgetPassWord.text.toString()
                // The timer runs for 60000 ms with a 1000 ms tick. It is created before the
                // request so that onGetCodeSuccess has a timer to start, but it is started only
                // once the request succeeds.
                mCountDownTimerUtils =
                    CountDownTimerUtils(tvGetVerificationCodeForgetPassWord, 60000, 1000)
                this.mPresenter!!.requestGetCode(true, userPhone)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarForgetPassWord)
            .init()
    }

    private fun initView() {
        ivLeftForgetPassWord.setOnClickListener(this)
        btnSureForgetPassWordLine.setOnClickListener(this)
        tvGetVerificationCodeForgetPassWord.setOnClickListener(this)
    }

    fun onGetCodeSuccess(data: Any) {
        mCountDownTimerUtils!!.start()
        // Making the view unclickable blocks repeated code requests while the countdown runs.
        tvGetVerificationCodeForgetPassWord.isClickable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the countdown so that its ticks do not keep running after the activity
        // is destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils!!.cancel();
        }
    }

    fun onLoginSuccess() {
        // This is reached after the presenter has logged in with the new password and saved the
        // profile, and it fetches the community list before the page is left.
        mPresenter!!.requestQuarterList(true)
    }

    // The list is not used here, because the presenter has already stored what it needs; this
    // method only opens MainActivity and closes the reset page.
    fun onQuarterListSuccess(data: List<CommunityItem>) {
        val intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

}
