/*
 * Validates the login-password reset inputs, calls the API, and reports back to
 * RestPassWordActivity. requestGetCode rejects only an empty phone. requestForgetPassWord checks
 * only the two passwords before sending the code, phone and password.
 */
package com.seltanex.SmartPark.mine.setting

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

import java.util.regex.Pattern

class RestPassWordPresenter: BasePresenter<RestPassWordActivity>() {

  //获取验证码
  fun requestGetCode(showLoading: Boolean, phone: String) {
    if(phone.isEmpty()) {
      mView.onOldCodePhoneFail()
      return
    }

    mApiService.getCode(phone).compose(RxSchedulers.compose()).subscribe(object : BaseObserver<Any>(this,
      showLoading) {

      override fun onSuccess(data: Any) {
        mView.onGetCodeSuccess(data)
      }

    })
  }

  fun requestForgetPassWord(showLoading: Boolean, code: String, phone: String, passWord: String, againPassWord: String) {
    // Example: "abc" and "abd" fail on the mismatch; "abc" entered twice passes, even with an
    // empty code or phone.
    if(passWord.isEmpty() || againPassWord.isEmpty() || passWord != againPassWord) {
      mView.onForgetPassWordFail()
      return
    }

    // Only the first password is sent; the confirmation is used solely for the check above.
    mApiService.forgetPassWord(code, phone, passWord).compose(RxSchedulers.compose()).subscribe(object : BaseObserver<Any>(this,
      showLoading) {

      override fun onSuccess(data: Any) {
        mView.onForgetPassWordSuccess(data)
      }
    })
  }

  private fun checkPhoneFormat(content: String): Boolean {
    val regular = "/^[1](([3][0-9])|([4][5-9])|([5][0-3,5-9])|([6][5,6])|([7][0-8])|([8][0-9])|([9][1,8,9]))[0-9]{8}$/"
    return Pattern.matches(regular, content)
  }


}
