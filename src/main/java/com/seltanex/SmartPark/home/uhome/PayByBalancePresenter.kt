/*
 * Wraps the payment screen's server calls. Each method sends one request through mApiService or
 * mApiServicePay, applies the shared RxSchedulers transformer, and hands the result to the
 * matching mView callback on PayByBalanceActivity. No method here overrides a failure path, so
 * errors reach only BaseObserver's own handling. The caller's showLoading flag, or a fixed true or
 * false, goes straight to BaseObserver.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CellCharging
import com.seltanex.SmartPark.bean.PayBean
import com.seltanex.SmartPark.bean.WeChatPayReq

class PayByBalancePresenter : BasePresenter<PayByBalanceActivity>() {

    fun requestGetCode(showLoading: Boolean, phone: String) {
        // The second argument is the fixed value "sms_" sent with the phone number, and only
        // onGetCodeSuccess is told of the result.
        mApiService.getTypeCode(phone, "sms_")
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this, showLoading) {
                override fun onSuccess(data: Any) {
                    mView.onGetCodeSuccess(data)
                }
            })
    }

    fun payOrder(body: PayByBalanceBean) {
        mApiService.payOrder(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<PayBean>(this, true) {
                override fun onSuccess(data: PayBean) {
                    mView.onPayOrderSuccess(data)
                }
            })
    }

    fun getUserBalance() {
        mApiService.getUserBalance()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<CellCharging>(this, false) {
                override fun onSuccess(data: CellCharging) {
                    mView.onGetUserBalanceSuccess(data)
                }
            })
    }

    fun requestPay(
        showLoading: Boolean,
        body: String,
        totalAmount: String,
        orderType: String,
        subject: String,
        productCode: String
    ) {
        // Goes to mApiServicePay rather than mApiService, and the response is forwarded untyped,
        // as Any, to onPaySuccess.
        mApiServicePay.appSign(body, totalAmount, orderType, subject, productCode)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this, showLoading) {
                override fun onSuccess(data: Any) {
                    mView.onPaySuccess(data)
                }
            })
    }

    fun requestWeChatPay(
        showLoading: Boolean,
        body: String,
        totalFee: String,
        orderType: String,
        productCode: String
    ) {
        mApiServicePay.unifiedOrder(body, totalFee, orderType, productCode)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<WeChatPayReq>(this, showLoading) {
                override fun onSuccess(data: WeChatPayReq) {
                    mView.onWeChatPaySuccess(data)
                }
            })
    }

    /**
     * Checks locally before any request. An empty code wins over an empty payword, so code "" with
     * payword "" calls only onCodeFail. The oldpayword is not checked.
     */
    fun requestResetPayPassWord(showLoading: Boolean, phone: String, code: String, payword: String, oldpayword: String) {
        when {
            code.isEmpty() -> {
                mView.onCodeFail()
            }
            payword.isEmpty() -> {
                mView.onPassWordFail()
            }
            else -> {
                // setPayWord takes payword, code, phone, oldpayword, which is a different order
                // from this method's own parameters.
                mApiService.setPayWord(payword, code, phone, oldpayword)
                    .compose(RxSchedulers.compose())
                    .subscribe(object : BaseObserver<Any>(this, showLoading) {
                        override fun onSuccess(data: Any) {
                            mView.onResetPayPassWordSuccess(data, payword)
                        }

                        // Both success hooks report the same event. This one passes the whole
                        // Response instead of its data, and both echo back the payword the caller
                        // entered.
                        override fun _onSuccess(t: Response<Any>) {
                            mView.onResetPayPassWordSuccess(t, payword)
                        }
                    })
            }

        }
    }
}
