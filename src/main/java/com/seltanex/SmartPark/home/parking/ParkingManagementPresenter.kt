/*
 * Fetches the home-message parking management record through the API service and passes the
 * outcome to the bound ParkingManagementActivity. A successful payload goes to the success
 * callback. Errors, failed responses and responses without data all go to the no-data callback.
 */
package com.seltanex.SmartPark.home.parking

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.ParkingManagement

class ParkingManagementPresenter : BasePresenter<ParkingManagementActivity>() {

    fun requestSelectHomeMessageParkingManagement(showLoading: Boolean) {
        mApiService.getSelectHomeMessageParkingManagement().compose(RxSchedulers.compose()).subscribe(object : BaseObserver<ParkingManagement>(this@ParkingManagementPresenter, showLoading) {

            override fun onSuccess(data: ParkingManagement) {
                mView.onSelectHomeMessageParkingManagementSuccess(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.onSelectHomeMessageParkingManagementSuccessNoData()
            }

            // Unlike onError, this does not call the superclass handler. It only switches the view
            // to its no-data state.
            override fun onFailed(t: Response<ParkingManagement>) {
                mView.onSelectHomeMessageParkingManagementSuccessNoData()
            }

            override fun _onSuccess(t: Response<ParkingManagement>) {
                super._onSuccess(t)
                // After the superclass handling runs, a response whose data is null is also
                // reported as no data.
                if (t.data == null) {
                    mView.onSelectHomeMessageParkingManagementSuccessNoData()
                }
            }
        })
    }
}
