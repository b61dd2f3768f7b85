/*
 * Fetches recommended products for HotStyleListActivity one page at a time and hands each response
 * back to that view. pageInt holds the next page to ask for. A refresh resets it to 1, and only a
 * successful response advances it. A failed load-more therefore retries the same page. Errors and
 * failed responses both end the view's pending refresh or load-more.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.RecommendProductListPage

class HotStyleListPresenter : BasePresenter<HotStyleListActivity>() {

    /**
     * The 1-based page number that the next request will send.
     */
    private var pageInt: Int = 1
    /**
     * 热门推荐产品列表
     */
    fun getRecommendProductList(isRefresh:Boolean,limit:String) {
        if(isRefresh) {
            pageInt = 1
        }
        mApiService.getRecommendProductList(limit,pageInt)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<RecommendProductListPage>(this, false) {
                override fun onSuccess(data: RecommendProductListPage) {
                    mView.onRecommendProductListSuccess(data)
                    // Advanced only after the view has handled the data, so the next load-more
                    // asks for the following page.
                    pageInt++
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onRecommendProductListFailed()
                }

                override fun onFailed(t: Response<RecommendProductListPage>) {
                    super.onFailed(t)
                    mView.onRecommendProductListFailed()
                }
            })
    }

}
