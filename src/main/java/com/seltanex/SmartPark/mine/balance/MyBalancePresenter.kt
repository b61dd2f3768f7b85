/*
 * Fetches the user's balance from mApiService and passes the stream through the shared
 * RxSchedulers transformer. A successful CellCharging goes to the owning MyBalanceActivity through
 * onGetBalanceSuccess. showLoading is handed to BaseObserver unchanged.
 */
package com.seltanex.SmartPark.mine.balance

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CellCharging

class MyBalancePresenter : BasePresenter<MyBalanceActivity>(){

    fun requestGetBalance(showLoading: Boolean){
        mApiService.getUserBalance()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<CellCharging>(this,showLoading){
                override fun onSuccess(data: CellCharging) {
                    mView.onGetBalanceSuccess(data)
                }
            })
    }
}
