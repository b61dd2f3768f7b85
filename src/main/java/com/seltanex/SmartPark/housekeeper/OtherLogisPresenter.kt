/*
 * Sends the arrive and leave requests for an order through mApiService and applies
 * RxSchedulers.compose() to each one. On success it calls the matching method on
 * OtherLogisActivity, which closes the screen.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

class OtherLogisPresenter : BasePresenter<OtherLogisActivity>() {

    fun arriveOrder(orderSn: String,receiverPhone: String,receiverName: String){
        mApiService.arriveOrder(orderSn,receiverPhone,receiverName)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<String>(this,true){
                    override fun onSuccess(data: String) {
                        mView.OnArriveOrderSuccess(data)
                    }
                })
    }

    fun leaveOrder(orderSn: String){
        mApiService.leaveOrder(orderSn)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<String>(this,true){
                    override fun onSuccess(data: String) {
                        mView.OnLeaveOrderSuccess(data)
                    }
                })
    }
}
