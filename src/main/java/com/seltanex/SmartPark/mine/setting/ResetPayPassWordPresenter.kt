/*
 * Validates the payment-password reset inputs, sends them to the API, and reports each outcome
 * through a method on ResetPayPassWordActivity. The checks run in the order phone, code, new
 * password. Only the first empty field is reported, and nothing is sent when any check fails.
 */
package com.seltanex.SmartPark.mine.setting

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

class ResetPayPassWordPresenter: BasePresenter<ResetPayPassWordActivity>() {

  //获取验证码
  fun requestGetCode(showLoading: Boolean, phone: String) {
    if(phone.isEmpty()) {
      mView.onOldCodePhoneFail()
      return
    }

    // Only success is handled here; BaseObserver receives this presenter and the showLoading flag.
    mApiService.getTypeCode(phone, "sms_").compose(RxSchedulers.compose()).subscribe(object : BaseObserver<Any>(this,
      showLoading) {

      override fun onSuccess(data: Any) {
        mView.onGetCodeSuccess(data)
      }

    })
  }

  //重置支付密码
  fun requestResetPayPassWord(showLoading: Boolean, phone: String, code: String, payword: String, oldpayword: String) {
    if(phone.isEmpty()) {
      mView.onOldCodePhoneFail()
      return
    }
    if(code.isEmpty()) {
      mView.onCodeFail()
      return
    }
    if(payword.isEmpty()) {
      mView.onPassWordFail()
      return
    }

    mApiService.setPayWord(payword, code, phone, oldpayword).compose(RxSchedulers.compose())
      .subscribe(object : BaseObserver<Any>(this,
        showLoading) {

        override fun onSuccess(data: Any) {
          mView.onResetPayPassWordSuccess(data)
        }

        // Both success hooks end in the same view method; this one passes the whole Response
        // rather than its data.
        override fun _onSuccess(t: Response<Any>) {
          mView.onResetPayPassWordSuccess(t)
        }
      })
  }


}
