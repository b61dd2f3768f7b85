/*
 * Sends keyword searches for products and malls through mApiService, applying
 * RxSchedulers.compose() to each request and passing successful results to the
 * SearchProductsActivity view. Both requests subscribe with BaseObserver(this, false) and override
 * only onSuccess, so any other outcome is left to BaseObserver.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.SearchMallsBean
import com.seltanex.SmartPark.bean.SearchProductsBean

class SearchProductsPresenter : BasePresenter<SearchProductsActivity>() {

    fun searchForAllProducts(keyWord:String){
        // The product search passes type "0" and the mall search passes "1". Apart from that,
        // they differ only in response type.
        mApiService.searchForAllProducts(type="0",keyword=keyWord)
                .compose(RxSchedulers.compose()).subscribe(object : BaseObserver<SearchProductsBean>(this,false){
                    override fun onSuccess(data: SearchProductsBean) {
                        // keyWord is captured by this observer, so the view gets the keyword of
                        // this request even if a later search has started.
                        mView.onSearchForAllProductsSuccess(data, keyWord)
                    }
                })

    }

    fun searchForAllMalls(keyWord: String){
        mApiService.searchForAllMalls(type="1",keyword = keyWord)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<SearchMallsBean>(this,false){
                    override fun onSuccess(data: SearchMallsBean) {
                        // The mall result goes to its own view callback, again with the keyword
                        // that produced it.
                        mView.onSearchForAllMallsSuccess(data, keyWord)
                    }
                })
    }
}
