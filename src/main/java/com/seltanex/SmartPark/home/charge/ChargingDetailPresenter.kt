/*
 * Sends the stop-charging request for one order and reports success back to
 * ChargingDetailActivity. Errors are left to BaseObserver's default handling.
 */
package com.seltanex.SmartPark.home.charge

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.base.BasePresenter

class ChargingDetailPresenter : BasePresenter<ChargingDetailActivity>() {
    fun requestToShutDown(showLoading : Boolean,  code: String, orderNum: String, lineNum: String){
        mApiService.toShutDown(code, orderNum, lineNum)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this,showLoading,"正在发送断电指令..."){
                    override fun onSuccess(data: Any) {
                        mView.onShutDownSuccess(data)
                    }

                    // This calls the base handling first, then tells the activity to toast and
                    // finish. The onSuccess override above calls an overload that does nothing.
                    override fun _onSuccess(t: Response<Any>) {
                        super._onSuccess(t)
                        mView.onShutDownSuccess()
                    }
                })
    }
}
