/*
 * Requests SMS codes with type "sms_" and validates the pay password form before sending it.
 * Checks run in a fixed order: code, old password, new password, then equality. The view therefore
 * hears only the first problem, and only input that passes every check reaches setPayWord.
 */
package com.seltanex.SmartPark.mine.setting

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.base.BasePresenter

class ChangePayPassWordPresenter:BasePresenter<ChangePayPassWordActivity>(){

    fun requestGetCode(showLoading: Boolean, phone: String){
        mApiService.getTypeCode(phone = phone,type = "sms_")
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, showLoading) {
                    override fun onSuccess(data: Any) {
                        mView.onGetCodeSuccess(data)
                    }

                })
    }

    fun requestResetPayPassWord(showLoading: Boolean, phone: String,code: String,payword: String,oldPayword: String){
        if (code.isEmpty()) {
            mView.onCodeFail()
        } else if (oldPayword.isEmpty()) {
            mView.onPassWordOldFail()
        } else if (payword.isEmpty()) {
            mView.onPassWordFail()
        } else if (oldPayword == payword){
            mView.onPassWordNewOldFail()
        } else {
            // setPayWord takes the new password first, then the code, phone and old password.
            mApiService.setPayWord(payword,code,phone,oldPayword)
                    .compose(RxSchedulers.compose())
                    .subscribe(object : BaseObserver<Any>(this, showLoading) {
                        override fun onSuccess(data: Any) {
                            mView.onResetPayPassWordSuccess(data)
                        }

                        override fun _onSuccess(t: Response<Any>) {
                            super._onSuccess(t)
                            // This hook passes the whole Response to the view instead of just its
                            // data.
                            mView.onResetPayPassWordSuccess(t)
                        }

                    })
        }

    }

}
