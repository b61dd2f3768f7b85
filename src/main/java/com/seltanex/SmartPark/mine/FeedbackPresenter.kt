/*
 * Checks feedback text and posts it through the API, reporting the outcome back to
 * FeedbackActivity.
 */
package com.seltanex.SmartPark.mine

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

/**
 * 描述: FeedbackPresenter
 */
class FeedbackPresenter : BasePresenter<FeedbackActivity>() {
    //添加意见反馈
    fun requestAddFeedBack(showLoading: Boolean, content: String){
        // Only a zero-length string is rejected, so " " (one space) passes and is sent. The
        // request and its observer run only in the else branch.
        if(content.length==0) mView.onOpinionAddNull()
        else
            //1.添加意见
            mApiService.opinionAdd(content)
                    .compose(RxSchedulers.compose()).subscribe(object: BaseObserver<Any>(this, showLoading){
                override fun onSuccess(data: Any) {
                    mView.onOpinionAddSuccess(data)
                }
            })
    }
}
