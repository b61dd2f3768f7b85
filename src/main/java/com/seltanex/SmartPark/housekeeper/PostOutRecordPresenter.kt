/*
 * Fetches outgoing mail records page by page for PostOutRecordActivity and reports each result or
 * failure back to it.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.PostRecordItemBean

/**
 * 邮件外出邮寄记录
 */

class PostOutRecordPresenter : BasePresenter<PostOutRecordActivity>() {

    /**
     * Next page to request. It is reset to 1 on refresh and advanced only in onSuccess, so a
     * failed load-more asks for the same page again.
     */
    private var pageInt = 1

    // 请求邮件外出,获取邮寄记录数据
    fun leaveNote(isRefresh: Boolean, limit: Int){

        if (isRefresh){
            pageInt = 1
        }

        mApiService.leaveNote(limit, pageInt)
            .compose(RxSchedulers.compose())
            .subscribe(object :BaseObserver<PostRecordItemBean>(this@PostOutRecordPresenter,false){
                override fun onSuccess(data: PostRecordItemBean) {
                    // Advanced before the view is told, so the next load-more continues from the
                    // following page.
                    pageInt++
                    mView.onLeaveNoteSuccess(data)
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onLeaveNoteFailed()
                }

                override fun onFailed(t: Response<PostRecordItemBean>) {
                    super.onFailed(t)
                    mView.onLeaveNoteFailed()
                }
            })

    }

}
