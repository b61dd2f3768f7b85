/*
 * Loads one page of a store's products at a time for StoreActivity and tracks the page number in
 * pageInt. A refresh resets the counter to 1 before the request is sent. A load-more reuses the
 * current value.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.StoreDataBean

class StorePresenter :BasePresenter<StoreActivity>(){

    /**
     * Next page to request; it is shared by refresh and load-more calls.
     */
    private var pageInt=1

    fun getProductByBes(
        isRefresh: Boolean,
        limit: String,
        id: String
    ) {
        if (isRefresh) {
            pageInt=1
        }

        mApiService.getProductByBes(limit, id, pageInt).compose(RxSchedulers.compose()).subscribe(object: BaseObserver<StoreDataBean>(this,false){
            override fun onSuccess(data: StoreDataBean) {
                mView.onGetProductByBesSuccess(data)
                // The counter advances only after a success, so after an error a retried load-more
                // asks for the same page again.
                pageInt++
            }

            // A failed request ends the refresh or load-more that sent it.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView.onGetProductByBesFailed()
            }

            override fun onFailed(t: Response<StoreDataBean>) {
                super.onFailed(t)
                mView.onGetProductByBesFailed()
            }

        })

    }
}
