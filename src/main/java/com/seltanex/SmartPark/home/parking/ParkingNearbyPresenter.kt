/*
 * Issues the two API calls behind the nearby-parking screen and hands successful results to
 * ParkingNearbyActivity. One call returns the list of lots around a longitude/latitude pair, and
 * the other returns the details of one lot by park id. Only onSuccess is overridden, so every
 * other outcome is left to BaseObserver's handling.
 */
package com.seltanex.SmartPark.home.parking

import com.amap.api.maps.model.Marker
import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.ParkingItem
import com.seltanex.SmartPark.bean.ParkingItemDetail

class ParkingNearbyPresenter : BasePresenter<ParkingNearbyActivity>() {

    fun requestParkingLotMessageShow(showLoading: Boolean, longitude: String, latitude: String) {
        mApiService.getParkingLotMessageShow(longitude, latitude)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<ParkingItem>>(this@ParkingNearbyPresenter, showLoading) {
                override fun onSuccess(data: List<ParkingItem>) {
                    mView.onParkingLotMessageShowSuccess(data)
                }
            })
    }


    /**
     * The marker is not sent to the API. The observer captures it and passes it back with the
     * details so the activity can open that marker's info window.
     */
    fun requestSelectParkingLotMessage(showLoading: Boolean, parkId: String, marker: Marker) {

        mApiService.selectParkingLotMessage(parkId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ParkingItemDetail>(this@ParkingNearbyPresenter, showLoading) {
                override fun onSuccess(data: ParkingItemDetail) {
                    mView.onSelectParkingLotMessageSuccess(data, marker)
                }
            })
    }

}
