/*
 * Fetches category product pages for ProductsListFragmen and keeps the page counter between calls.
 * A refresh restarts at page 1 and each success advances the counter. A failure leaves the counter
 * unchanged, so the next load-more asks for the same page again, and the view is told to stop its
 * spinner.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.RecommendProductListPage

class ProductsListPresenter() : BasePresenter<ProductsListFragmen>() {
    private var pageInt: Int = 1
    fun getRecommendProductList(isRefresh: Boolean, limit: String, id: Int) {
        if (isRefresh) {
            pageInt = 1
        }
        mApiService.getProductByCateList(limit, pageInt, id)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<RecommendProductListPage>(this, showLoading = false) {
                override fun onSuccess(data: RecommendProductListPage) {
                    mView.onRecommendProductListSuccess(data)
                    // The counter advances only after a success. A refresh asks for page 1 and
                    // moves the counter to 2, so the next load-more asks for page 2.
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
