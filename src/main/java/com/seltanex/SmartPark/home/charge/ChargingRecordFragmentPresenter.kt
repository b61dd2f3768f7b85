/*
 * Requests charge records page by page for ChargingRecordFragment and owns the page counter. A
 * refresh resets the counter to 1 before the request. Each success hands the data to the view and
 * then moves the counter forward. Failures leave the counter unchanged and only tell the view to
 * stop its indicators.
 */
package com.seltanex.SmartPark.home.charge

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.Charging

class ChargingRecordFragmentPresenter :BasePresenter<ChargingRecordFragment>(){

    /**
     * Page number sent with the next request. It starts at 1.
     */
    private var pageInt = 1

    fun requestChargeRecord(isRefresh:Boolean,showLoading:Boolean,limit:Int){

        if(isRefresh){
            pageInt =1
        }


        // Sends the page size, the current page and a fixed status argument of 3.
        mApiService.getOrderPageByStatus(limit,pageInt,3)
            .compose(RxSchedulers.compose())
            .subscribe(object :BaseObserver<Charging>(this,showLoading){
                override fun onSuccess(data: Charging) {
                    mView.onRecordSuccess(data)
                    // Advanced only after the view has taken the data. Example: a refresh sends
                    // page 1, success makes pageInt 2, and the next load-more sends page 2.
                    pageInt += 1
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onRecordFailed()
                }

                override fun onFailed(t: Response<Charging>) {
                    super.onFailed(t)
                    mView.onRecordFailed()
                }
            })

    }
}
