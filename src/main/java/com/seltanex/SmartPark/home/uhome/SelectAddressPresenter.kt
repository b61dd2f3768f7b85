/*
 * Requests the motion list of AreaAddressBean items from the API service, runs it on the
 * schedulers RxSchedulers supplies, and passes a successful result to the SelectAddressActivity
 * view.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.AreaAddressBean

class SelectAddressPresenter: BasePresenter<SelectAddressActivity>() {

    /**活动列表*/
    fun getMotionList() {
        mApiService.getMotionList().compose(RxSchedulers.compose()).subscribe(object : BaseObserver<ArrayList<AreaAddressBean>>(this,false) {
            override fun onSuccess(data: ArrayList<AreaAddressBean>) {
                mView.onGetMotionListSuccess(data)
            }
        })

    }
}
