/*
 * Requests pages of group-buy products for HotProductsFragment, keeping the page number between
 * calls and passing each successful result to the fragment.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.HotGroupBeanData

class HotProuctsPresenter :BasePresenter<HotProductsFragment>(){
    private var pageInt = 1
    fun getSmsGroupBuyProductList(isRefresh : Boolean,limit : String){
        // A refresh restarts at page 1; otherwise the stored pageInt is requested.
        if (isRefresh) pageInt = 1
        mApiService.getSmsGroupBuyProductList(limit,pageInt)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<HotGroupBeanData>(this,false){
                override fun onSuccess(data: HotGroupBeanData) {
                    mView.onHotGroupBeanDataListSuccess(data)
                    // The page number advances only after a success, so a failed request asks for
                    // the same page again.
                    pageInt ++
                }
            })
    }
}
