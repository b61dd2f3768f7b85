/*
 * Loads the in/out records page by page for InOutRecordActivity and keeps the next page number
 * between calls. Each success hands the page to the view and then advances the counter. Each error
 * or failed response tells the view to stop its refresh or load-more indicator.
 */
package com.seltanex.SmartPark.housekeeper.inoutrecord

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.InOutRecordWrap

class InOutPresenter : BasePresenter<InOutRecordActivity>() {


    /**
     * Next page to ask for; it stays unchanged after a failure, so a retry asks for the same page
     * again.
     */
    var pageInt = 1   // Page number


    fun requestInOutRecord(isRefresh:Boolean,showLoading: Boolean, limit:Int) {
        if (isRefresh){  // A refresh starts again from page 1
            pageInt = 1
        }
        mApiService.getInOutRecord(limit, pageInt)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<InOutRecordWrap>(this, showLoading) {
                override fun onSuccess(data: InOutRecordWrap) {
                    mView.onInOutRecordSuccess(data)
                    pageInt++
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onInOutRecordFailed()
                }

                override fun onFailed(t: Response<InOutRecordWrap>) {
                    super.onFailed(t)
                    mView.onInOutRecordFailed()
                }
            })
    }
}
