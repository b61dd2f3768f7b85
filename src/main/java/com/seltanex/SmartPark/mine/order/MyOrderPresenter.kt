/*
 * Loads the paged order list for MyOrderActivity and sends order-receive and cancel requests,
 * passing each successful response to the matching view callback. getOrderList keeps the page
 * number in pageInt: a refresh resets it to 1, and only a successful response advances it. A
 * failed refresh or load-more therefore asks for the same page again on the next call. The receive
 * and cancel calls carry the list position through to their callbacks untouched.
 */
package com.seltanex.SmartPark.mine.order

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.OrderItemData

class MyOrderPresenter : BasePresenter<MyOrderActivity>() {

    /**
     * Page to request next; refresh and load-more calls share it.
     */
    private var pageInt: Int = 1

    fun getOrderList(isRefresh: Boolean, status: String, orderType: String, groupState: String) {
        if (isRefresh) pageInt = 1
        mApiService.getOrderList(status,orderType,groupState,"20",pageInt)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<OrderItemData>(this, false) {
                    override fun onSuccess(data: OrderItemData) {
                        mView.OnProductListSuccess(data)
                        // Advanced only after the view has the data: a refresh fetches page 1 and
                        // leaves pageInt at 2 for the next load-more.
                        pageInt += 1
                    }

                    // A failed request ends the refresh or load-more that sent it.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.onProductListFailed()
                    }

                    override fun onFailed(t: Response<OrderItemData>) {
                        super.onFailed(t)
                        mView.onProductListFailed()
                    }
                })
    }

    /**
     * position is not sent to the server; it is handed back with the response.
     */
    fun orderReceive(orderId: String, position: Int) {
        mApiService.orderReceive(orderId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, true) {
                override fun onSuccess(data: String) {
                    mView.OnOrderReceiveSuccess(data, position)
                }
            })
    }

    fun cancleOrder(orderId: String, position: Int) {
        mApiService.cancleOrder(orderId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, true) {
                override fun onSuccess(data: String) {
                    mView.OnCancleOrderSuccess(data, position)
                }
            })
    }

}
