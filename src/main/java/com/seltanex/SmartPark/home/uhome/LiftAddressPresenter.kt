/*
 * Loads the whole address list in one request and passes it to LiftAddressActivity. Only success
 * is overridden here, so errors and failed responses fall through to BaseObserver's own handling.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.LiftAddressData

class LiftAddressPresenter : BasePresenter<LiftAddressActivity>() {

    fun getAllMention() {
        mApiService.getAllMention()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ArrayList<LiftAddressData>>(this, true) {
                override fun onSuccess(data: ArrayList<LiftAddressData>) {
                    mView.onGetAllMentionListSuccess(data)
                }
            })
    }
}
