/*
 * Runs the phone-change flow for PhoneChangeActivity. Each request method rejects empty input by
 * calling a failure callback; otherwise it sends one API call through RxSchedulers.compose() and a
 * BaseObserver and forwards success to the view. Old-number failures go to onOldCodePhoneFail and
 * new-number failures go to onNewCodePhoneFail.
 */
package com.seltanex.SmartPark.mine.setting

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

class PhoneChangePresenter : BasePresenter<PhoneChangeActivity>() {
    fun requestGetCode(showLoading: Boolean, phone: String) {
        if (phone.isEmpty()) {
            mView.onOldCodePhoneFail()
        } else {
            mApiService.getCode(phone)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, showLoading) {
                    override fun onSuccess(data: Any) {
                        mView.onGetCodeSuccess(data)
                    }
                })
        }
    }

    fun requestOldCode(showLoading: Boolean, phone: String, code: String) {
        // Only the phone is checked; an empty code is still sent to authPhone.
        if (phone.isEmpty()) {
            mView.onOldCodePhoneFail()
        } else {
            mApiService.authPhone(phone, code)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, showLoading) {
                    override fun onSuccess(data: Any) {
                        mView.onOldCodeSuccess(data)
                    }
                })
        }
    }

    fun requestGetCodeNew(showLoading: Boolean, phone: String) {
        if (phone.isEmpty()) {
            mView.onNewCodePhoneFail()
        } else {
            // getCode serves both the old and the new number; only the success callback differs,
            // and that tells the activity which timer to start.
            mApiService.getCode(phone)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, showLoading) {
                    override fun onSuccess(data: Any) {
                        mView.onGetCodeNewSuccess(data)
                    }
                })
        }
    }

    fun requestChangePhone(showLoading: Boolean, phone: String,code:String) {
        // An empty code uses the same phone-number failure callback as an empty phone.
        if (phone.isEmpty() || code.isEmpty()) {
            mView.onNewCodePhoneFail()
        } else {
            mApiService.changePhone(phone,code)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, showLoading) {
                    override fun onSuccess(data: Any) {
                        // Passes the submitted phone rather than the response data, so the
                        // activity stores the number the user typed.
                        mView.onChangePhoneSuccess(phone)
                    }
                })
        }
    }
}
