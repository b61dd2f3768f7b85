/*
 * Issues the two network calls of the life-service detail screen. Each call goes through the
 * shared RxSchedulers transformer and a BaseObserver built with this presenter and the caller's
 * showLoading flag. Only the like call reports back to the view.
 */
package com.seltanex.SmartPark.home.lifeservice

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.LifeServiceLikeBack

class LifeServiceDetailPresenter : BasePresenter<LifeServiceDetailActivity>() {

    fun requestGiveHigh(showLoading: Boolean, homeId: String) {
        mApiService.giveHigh(homeId).compose(RxSchedulers.compose()
        ).subscribe(object : BaseObserver<LifeServiceLikeBack>(this, showLoading) {
            override fun onSuccess(data: LifeServiceLikeBack) {
                mView.onGiveHighSuccess(data)
            }
        })
    }

    fun requestDetail(showLoading: Boolean, homeId: String) {
        mApiService.homeMessageDetails(homeId).compose(RxSchedulers.compose()
        ).subscribe(object : BaseObserver<Any>(this, showLoading) {
            // The detail response is accepted but not passed on to the view.
            override fun onSuccess(data: Any) {
            }
        })
    }
}
