/*
 * Requests an order's operation history and hands a successful result to
 * OrderLogisticsActivity.OnOrderOperHistorySuccess; it overrides only onSuccess, so failures get
 * BaseObserver's own handling and no view callback.
 */
package com.seltanex.SmartPark.mine.order

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.OrderLogisticsBean

class OrderLogisticsPresenter : BasePresenter<OrderLogisticsActivity>() {

    fun orderOperHistory(orderId: String) {
        mApiService.orderOperHistory(orderId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<OrderLogisticsBean>(this, true) {
                override fun onSuccess(data: OrderLogisticsBean) {
                    mView.OnOrderOperHistorySuccess(data)
                }
            })
    }

}
