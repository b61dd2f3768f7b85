/*
 * Resets the login password. The user enters a phone number, a code and the new password twice,
 * and RestPassWordPresenter validates them and calls the API before calling back here. A code
 * request builds a countdown on the code button that starts only in onGetCodeSuccess.
 * onOldCodePhoneFail and onDestroy cancel the current timer if one exists.
 */
package com.seltanex.SmartPark.mine.setting

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_reset_password.*

class RestPassWordActivity: BaseActivity<RestPassWordPresenter>(), View.OnClickListener {

  // Null until the code button is first clicked; each later click replaces it.
  var mCountDownTimerUtils: CountDownTimerUtils?= null

  override fun onCreateActivity(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_reset_password)
  }

  override fun setPresenter(): RestPassWordPresenter {
    return RestPassWordPresenter()
  }

  override fun onClick(v: View?) {
    when (v!!.id) {

      R.id.superBtnGetCode -> {//获取验证码
        mPresenter.requestGetCode(true, editPhonePassWord.text.toString())
        // Each click builds a fresh idle timer; only a successful code request starts it.
        mCountDownTimerUtils = CountDownTimerUtils(superBtnGetCode, 60000, 1000)
      }

      R.id.superBtnOk -> {//重置密码
        var editPassWordAgainPassWordString = editPassWordAgainPassWord.text.toString()
        var editPassWordPassWordString = editPassWordPassWord.text.toString()
        var editCodePassWordString = editCodePassWord.text.toString()
        var editPhonePassWordString = editPhonePassWord.text.toString()

        // The arguments go in the order code, phone, password, confirmation, matching
        // requestForgetPassWord rather than the field order above.
        mPresenter.requestForgetPassWord(true, editCodePassWordString, editPhonePassWordString,
          editPassWordPassWordString, editPassWordAgainPassWordString)

      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initImmersionBar()
    toolBarRestPassWord.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
      override fun onLeftBackClickListener() {
        finish()
      }
    })
    superBtnGetCode.setOnClickListener(this)
    superBtnOk.setOnClickListener(this)
  }


  override fun initImmersionBar() {
    ImmersionBar.with(this)
      .titleBar(toolBarRestPassWordWrap)
      .init()
  }

  fun onOldCodePhoneFail() {
    mCountDownTimerUtils?.cancel()
    showOneTitle("电话号码不正确", "请输入正确的电话号码!")
  }

  fun onGetCodeSuccess(data: Any) {
    // Depends on onClick having created the timer first; the non-null assertion throws if it has
    // not.
    mCountDownTimerUtils!!.start()
  }

  override fun onDestroy() {
    super.onDestroy()
    mCountDownTimerUtils?.cancel()
  }

  fun onForgetPassWordSuccess(data: Any) {
    ToastUtil.showLong("重置密码成功!")
    finish()
  }

  // Shown for an empty password, an empty confirmation, or a mismatch; phone and code are not
  // checked on this path.
  fun onForgetPassWordFail() {
    ToastUtil.showLong("密码不能为空或者两次输入的密码不一致!")
  }

}
