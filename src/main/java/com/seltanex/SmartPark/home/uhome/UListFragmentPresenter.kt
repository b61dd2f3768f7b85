/*
 * Requests pages of a category's items and reports them to UListFragment. pageInt is the page the
 * next request asks for. A refresh resets it to 1 and each success moves it on by one, so
 * load-more walks through the pages in order.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.UuList

class UListFragmentPresenter : BasePresenter<UListFragment>() {
    var pageInt = 1
    fun requestGetUuPage(isRefresh: Boolean, showLoading: Boolean, limit: Int, goodsCat1: String) {
        if (isRefresh){
            pageInt = 1
        }
        mApiService.getUuPage(limit, pageInt, goodsCat1)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<UuList>(this, showLoading) {
                override fun onSuccess(data: UuList) {
                    mView.onUuPageSuccess(data)
                    // Move on to the next page for the following request
                    pageInt++
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onUuPageSuccess()
                }

                // Like onError, a failed response leaves pageInt unchanged, so the next load-more
                // asks for the same page again.
                override fun onFailed(t: Response<UuList>) {
                    super.onFailed(t)
                    mView.onUuPageSuccess()
                }
            })
    }
}
