/*
 * Fetches arrival records one page at a time for PostInRecordActivity. It keeps the next page
 * number between calls and reports each outcome back to the activity.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.PostRecordItemBean

class PostInRecordPresenter : BasePresenter<PostInRecordActivity>() {

    private var pageInt : Int = 1

    fun arriveNote(isRefresh : Boolean, limit: Int){
        if (isRefresh){
            pageInt = 1
        }
        mApiService.arriveNote(limit,pageInt)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<PostRecordItemBean>(this, false) {
                override fun onSuccess(data: PostRecordItemBean) {
                    // The page advances only after a successful reply, so a failed load-more asks
                    // for the same page again. After a refresh, page 1 arrives and the next
                    // load-more asks for page 2.
                    pageInt++
                    mView.onArriveNoteSuccess(data)
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onArriveNoteFailed()
                }

                override fun onFailed(t: Response<PostRecordItemBean>) {
                    super.onFailed(t)
                    mView.onArriveNoteFailed()
                }
            })
    }

}
