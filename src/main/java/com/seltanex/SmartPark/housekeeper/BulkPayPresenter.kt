/*
 * Sends pay-related requests for an order through mApiService on the schedulers from
 * RxSchedulers.compose() and hands the results to the attached BulkPayActivity: queryOpayState
 * passes the returned state string to onQueryOpayState, and repay passes the new BulkCreateOrder
 * to onRepay.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.BulkCreateOrder

class BulkPayPresenter : BasePresenter<BulkPayActivity>(){

    /***
     * 查询支付状态
     */
    fun queryOpayState(orderSn:String) {
        mApiService.queryOpayState(orderSn).compose(RxSchedulers.compose()).subscribe(object : BaseObserver<String>(this,false) {
            override fun onSuccess(data: String) {
                mView.onQueryOpayState(data)
            }

            // Errors and failed responses are handled by empty overrides, so the view gets no
            // callback for them.
            override fun onError(e: Throwable) {

            }

            override fun onFailed(t: Response<String>) {

            }
        })
    }

    /***
     * 重新支付
     */
    fun repay(orderSn: String) {
        mApiService.repay(orderSn).compose(RxSchedulers.compose()).subscribe(object : BaseObserver<BulkCreateOrder>(this,false) {
            override fun onSuccess(data: BulkCreateOrder) {
                mView.onRepay(data)
            }
        })
    }

}
