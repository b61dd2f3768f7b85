/*
 * Fetches the records of one classification for LifeServiceBottomFragment.
 * requestHomeMessageSelect calls getHomeMessageSelect with the given id, applies
 * RxSchedulers.compose(), and passes a successful result to mView.onHomeMessageSelectSuccess.
 */
package com.seltanex.SmartPark.home.lifeservice

import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.HomeClassificationRecords

class LifeServiceBottomPresenter : BasePresenter<LifeServiceBottomFragment>() {

    fun requestHomeMessageSelect(showLoading: Boolean, homeficationId: String) {
        // The values 20 and 1 are fixed, so every call sends the same pair for any id. showLoading
        // is handed on to BaseObserver unchanged.
        mApiService.getHomeMessageSelect(homeficationId, 20, 1).compose(RxSchedulers.compose()).subscribe(object : BaseObserver<HomeClassificationRecords>(this, showLoading) {
            override fun onSuccess(data: HomeClassificationRecords) {
                mView.onHomeMessageSelectSuccess(data)
            }
        })
    }
}
