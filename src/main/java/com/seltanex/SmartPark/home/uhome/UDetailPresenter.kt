/*
 * Fetches one item's detail by id through mApiService on the schedulers from
 * RxSchedulers.compose(). On success it passes the detail to UDetailActivity.onGoodDetailSuccess.
 * showLoading goes to BaseObserver, and failures get BaseObserver's default handling.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.UDetail

class UDetailPresenter : BasePresenter<UDetailActivity>() {
    fun requestGoodDetail(showLoading: Boolean, pageId: Int) {
        mApiService.getGoodDetail(pageId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<UDetail>(this, showLoading) {
                override fun onSuccess(data: UDetail) {
                    mView.onGoodDetailSuccess(data)
                }
            })
    }
}
