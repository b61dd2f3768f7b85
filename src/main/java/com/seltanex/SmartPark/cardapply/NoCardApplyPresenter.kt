/*
 * Sends the holder's name and phone through sureCardApply on the API service and reports back to
 * NoCardApplyActivity. Only _onSuccess acts, passing the response message to the view, while the
 * typed onSuccess is empty. The false argument is the same flag the list presenter passes as
 * showLoading.
 */
package com.seltanex.SmartPark.cardapply

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

class NoCardApplyPresenter : BasePresenter<NoCardApplyActivity>() {
    fun sureCardApply(holderName: String, holderPhone: String) {
        mApiService.sureCardApply(holderName, holderPhone)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this@NoCardApplyPresenter, false) {
                override fun onSuccess(data: Any) {

                }

                override fun _onSuccess(t: Response<Any>) {
                    mView.onGetNoCardApplySuccess(t.msg)
                }

            })
    }
}
