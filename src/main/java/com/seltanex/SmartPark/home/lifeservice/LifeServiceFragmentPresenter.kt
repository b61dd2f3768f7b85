/*
 * Loads pages of home messages for one classification id and passes each page, or each failure, to
 * the fragment. pageInt is the shared page cursor. A refresh resets it to 1, and every successful
 * response moves it forward, so a later load-more call asks for the page after the last one
 * received.
 */
package com.seltanex.SmartPark.home.lifeservice

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.HomeClassificationRecords

class LifeServiceFragmentPresenter :BasePresenter<LifeServiceFragment>(){

    /**
     * Next page to request; it starts at 1 and is shared by refresh and load-more calls.
     */
    var pageInt = 1

    fun requestHomeMessageSelect(isRefresh: Boolean, showLoading: Boolean, homeficationId: String, limit: Int, title: String){

        if (isRefresh){
            pageInt = 1
        }

        mApiService.getHomeMessageSelect(homeficationId, limit, pageInt)
            .compose(RxSchedulers.compose())
            .subscribe(object :BaseObserver<HomeClassificationRecords>(this, showLoading){
                override fun onSuccess(data: HomeClassificationRecords) {
                    mView.onHomeMessageSelectSuccess(data)
                    // The cursor moves only after a success, so a page that failed is requested
                    // again on the next call.
                    pageInt++
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onHomeMessageSelectFailed()
                }

                override fun onFailed(t: Response<HomeClassificationRecords>) {
                    super.onFailed(t)
                    mView.onHomeMessageSelectFailed()
                }
            })
    }

}
