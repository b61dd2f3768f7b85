/*
 * Sends the parking confirmation request for PayResultSuccessActivity through the pay API service,
 * on the threads set by RxSchedulers.compose().
 */
package com.seltanex.SmartPark.mine.recharge

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

class PayResultSuccessPresenter : BasePresenter<PayResultSuccessActivity>() {
    fun requestConfirmPark(
        ownerId: String,
        mobile: String,
        carSeqNo: String,
        code: String,
        sid: String,
        type: String,
        plateNo: String
    ) {
        // Passes all seven values to requestConfirmPark unchanged; false goes to BaseObserver as
        // its second argument.
        mApiServicePay.requestConfirmPark(ownerId, mobile, carSeqNo, code, sid, type, plateNo)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this, false) {
                override fun onSuccess(data: Any) {

                }

            })
    }
}
