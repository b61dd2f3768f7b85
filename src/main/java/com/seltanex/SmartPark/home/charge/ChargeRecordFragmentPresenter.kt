/*
 * Pages through the charging-order list for ChargeRecordFragment, keeping the next page number
 * between calls. Each success hands the page to the view and moves forward one page; each error or
 * failed response tells the view to stop loading.
 */
package com.seltanex.SmartPark.home.charge

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.Charging

class ChargeRecordFragmentPresenter : BasePresenter<ChargeRecordFragment>() {
    /**
     * Next page to request, starting at 1; it only advances after a successful response.
     */
    private var pageInt = 1
    /**
     * A refresh resets to page 1. Otherwise the stored page is used, so a load-more after two
     * successful loads asks for page 3.
     */
    fun requestChargeRecord(isRefresh : Boolean ,showLoading : Boolean,limit : Int){
        if (isRefresh){
            pageInt = 1
        }
        mApiService.getOrderPage(limit, pageInt)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Charging>(this, showLoading) {
                    override fun onSuccess(data: Charging) {
                        mView.onRecordSuccess(data)
                        // Incremented after the view gets the data. A failed request leaves it
                        // unchanged, so retrying asks for the same page again.
                        pageInt++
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
