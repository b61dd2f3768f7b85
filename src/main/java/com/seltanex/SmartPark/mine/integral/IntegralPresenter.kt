/*
 * Holds the three network calls behind IntegralActivity: the credit total, the allowed exchange
 * amount and the exchange itself. Each call applies the shared scheduler transform and forwards
 * only successful replies to the matching activity method. None of these calls overrides error
 * handling here.
 */
package com.seltanex.SmartPark.mine.integral

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.AllowCreditToBalanceBean
import com.seltanex.SmartPark.bean.CreditData

class IntegralPresenter : BasePresenter<IntegralActivity>(){

    fun getUserCredit() {
        mApiService.getUserCredit()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<CreditData>(this, false) {
                override fun onSuccess(data: CreditData) {
                    mView.onGetUserCredit(data)
                }
            })
    }

    fun allowCreditToBalance() {
        mApiService.allowCreditToBalance()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<AllowCreditToBalanceBean>(this, false) {
                override fun onSuccess(data: AllowCreditToBalanceBean) {
                    // Only the allowBalance field reaches the activity, where it becomes the
                    // dialog text.
                    mView.onAllowCreditToBalance(data.allowBalance)
                }
            })
    }

    fun exchangeCreditToBalance() {
        mApiService.exchangeCreditToBalance()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, false) {
                override fun onSuccess(data: String) {
                    // The reply body is not read, and any success leads to the activity's toast,
                    // dismiss and finish.
                    mView.onExchangeCreditToBalance()
                }

            })
    }
}
