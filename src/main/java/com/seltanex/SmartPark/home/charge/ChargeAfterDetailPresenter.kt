/*
 * Sends a stop-charging command for an order and reports success to ChargeAfterDetailActivity.
 * Both success hooks notify the view, and only the no-argument callback shows the toast and
 * finishes.
 */
package com.seltanex.SmartPark.home.charge

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

class ChargeAfterDetailPresenter : BasePresenter<ChargeAfterDetailActivity>() {

    fun requestToShutDown(
        showLoading: Boolean,
        code: String, orderNum: String, lineNum: String
    ) {
        mApiService.toShutDown(code, orderNum, lineNum)
            .compose(RxSchedulers.compose())
            .subscribe(object :
                BaseObserver<Any>(this, showLoading, "正在发送断电指令...") {
                override fun onSuccess(data: Any) {
                    mView.onShutDownSuccess(data)
                }

                // Runs the base handling first, then tells the view to confirm and close.
                override fun _onSuccess(t: Response<Any>) {
                    super._onSuccess(t)
                    mView.onShutDownSuccess()
                }
            })
    }

}
