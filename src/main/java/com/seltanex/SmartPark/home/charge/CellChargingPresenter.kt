/*
 * Requests the user's balance through the API service on the shared Rx schedulers and passes a
 * successful result to CellChargingActivity.onGetBalanceSuccess. Errors and failed responses are
 * left to BaseObserver, with no page callback.
 */
package com.seltanex.SmartPark.home.charge

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CellCharging

class CellChargingPresenter : BasePresenter<CellChargingActivity>() {

    fun requestGetBalance(showLoading: Boolean) {
        mApiService.getUserBalance()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<CellCharging>(this, showLoading) {
                override fun onSuccess(data: CellCharging) {
                    mView.onGetBalanceSuccess(data)
                }
            })
    }
}
