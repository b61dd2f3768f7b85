/*
 * Wraps the two parking API calls for UsualParkingActivity, each run through
 * RxSchedulers.compose() and a BaseObserver. The list call hands the decoded data to
 * setParkingList. The set call hooks _onSuccess instead and hands the whole Response to the view,
 * which then reloads the list.
 */
package com.seltanex.SmartPark.home.parking

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.UsualParking

class UsualParkingPresenter : BasePresenter<UsualParkingActivity>() {

    fun requestUsualParkingList(ownerId: String, phone: String) {
        mApiService.getUsualParkingList(ownerId, phone)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<UsualParking>>(this, false) {
                override fun onSuccess(data: List<UsualParking>) {
                    mView.setParkingList(data)
                }
            })
    }

    fun setUsualParking(ownerId: String, phone: String, parkId: String) {
        mApiService.setUsualParking(ownerId, phone, parkId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this, false) {
                // Overriding _onSuccess gives access to the full Response, and calling super keeps
                // the base handling.
                override fun _onSuccess(t: Response<Any>) {
                    super._onSuccess(t)
                    mView.setUsualParking(t)
                }

                // Left empty because the view is already notified from _onSuccess.
                override fun onSuccess(data: Any) {
                }

            })
    }
}
