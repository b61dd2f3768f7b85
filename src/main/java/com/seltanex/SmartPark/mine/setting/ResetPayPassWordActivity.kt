/*
 * Lets the user reset the payment password with a phone verification code. Clicks read the phone,
 * code and new-password fields and hand them to ResetPayPassWordPresenter. The presenter calls
 * back the fail or success methods here. A countdown on the code button is built on each code
 * click, started only in onGetCodeSuccess, and cancelled in onDestroy.
 */
package com.seltanex.SmartPark.mine.setting

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_reset_pay_password.*

class ResetPayPassWordActivity
  :BaseActivity<ResetPayPassWordPresenter>(), View.OnClickListener {

  // Null until the code button is first clicked, then replaced by a new instance on every such
  // click.
  var mCountDownTimerUtils: CountDownTimerUtils ?= null

  override fun onCreateActivity(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_reset_pay_password)
  }

  override fun setPresenter(): ResetPayPassWordPresenter {
    return ResetPayPassWordPresenter()
  }

  override fun onClick(v: View?) {
    when (v!!.id) {

      R.id.superBtnCode -> {//获取验证码
        mPresenter.requestGetCode(true, editTextPhoneContent.text.toString())
        // The new timer stays idle until onGetCodeSuccess starts it, so it only runs after the
        // server accepts the request.
        mCountDownTimerUtils = CountDownTimerUtils(superBtnCode, 60000, 1000)
      }

      R.id.superBtnRestPassWord -> {//重置密码
        // The old-password argument is always sent as an empty string in this reset flow.
        mPresenter.requestResetPayPassWord(true, editTextPhoneContent.text.toString(),
          editTextCodeContent.text.toString(),
          editTextNewPassWordContent.text.toString(),
          "")
      }

    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initImmersionBar()
    toolBarResetPayPassWord.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
      override fun onLeftBackClickListener() {
        finish()
      }
    })
    superBtnCode.setOnClickListener(this)
    superBtnRestPassWord.setOnClickListener(this)
  }


  override fun initImmersionBar() {
    ImmersionBar.with(this)
      .titleBar(toolBarResetPayPassWordWrap)
      .init()
  }

  fun onOldCodePhoneFail() {
    showOneTitle("提示", "请输入正确的电话号码!")
  }

  fun onCodeFail() {
    showOneTitle("提示", "验证码不能为空!")
  }

  fun onPassWordFail() {
    showOneTitle("提示", "支付密码不能为空!")
  }

  fun onGetCodeSuccess(data: Any) {
    // Relies on onClick having built the timer before the request went out; the non-null assertion
    // throws otherwise.
    mCountDownTimerUtils!!.start()
  }

  fun onResetPayPassWordSuccess(data: Any) {
    ToastUtils.showLong("重置支付密码成功!")
    finish()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Null-checked because the timer exists only after the code button was clicked.
    mCountDownTimerUtils?.cancel()
  }

}
