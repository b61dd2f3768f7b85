/*
 * Sends the three parcel actions for one order number through mApiService and applies
 * RxSchedulers.compose() to each. A successful String reply goes to the matching
 * PostDetailActivity callback, which closes the screen. Only onSuccess is overridden, so errors
 * are left to BaseObserver and the activity stays open without a callback.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

//快递详情页面
class PostDetailPresenter : BasePresenter<PostDetailActivity>() {

    fun orderArrivestage(orderSn: String) {
        mApiService.orderArrivestage(orderSn)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, true) {
                    override fun onSuccess(data: String) {
                    mView.onOrderArrivestageSuccess(data)
                }
            })
    }

    fun orderLeavestage(orderSn: String) {
        mApiService.orderLeavestage(orderSn)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, true) {
                    override fun onSuccess(data: String) {
                    mView.onOrderLeavestageSuccess(data)
                }
            })
    }

    /**
     * Receives the value PostDetailActivity keeps as orderSn.
     */
    fun orderReceive(orderId: String) {
        mApiService.orderReceive(orderId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, true) {
                    override fun onSuccess(data: String) {
                    mView.OnOrderReceiveSuccess(data)
                }
            })
    }
}
