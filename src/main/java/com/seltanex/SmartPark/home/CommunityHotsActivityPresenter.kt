/*
 * Fetches one page of community hot items and keeps the page counter that drives paging in
 * CommunityHotsActivity. A refresh resets the counter, and each successful response advances it
 * after the view has shown the page. Errors and failed responses leave the counter unchanged and
 * tell the view to stop its animation.
 */
package com.seltanex.SmartPark.home

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CommunityHots

class CommunityHotsActivityPresenter : BasePresenter<CommunityHotsActivity>() {

    /**
     * Next page to request, starting at 1. For example, a refresh fetches page 1 and leaves the
     * counter at 2, and the next load-more fetches page 2.
     */
    var pageInt = 1

    fun requestCommunityHots(isRefresh: Boolean, showLoading: Boolean, limit: Int) {
        if (isRefresh) pageInt = 1
        mApiService.getCommunityHots(pageInt, limit)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<CommunityHots>(this@CommunityHotsActivityPresenter, showLoading) {
                override fun onSuccess(data: CommunityHots) {
                    mView.onCommunityHotsSuccess(data)
                    // Incremented only after the view has handled the page, so a load-more that
                    // fails asks for the same page next time.
                    pageInt ++
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onCommunityHotsSuccess()
                }

                override fun onFailed(t: Response<CommunityHots>) {
                    super.onFailed(t)
                    mView.onCommunityHotsSuccess()
                }
            })
    }
}
