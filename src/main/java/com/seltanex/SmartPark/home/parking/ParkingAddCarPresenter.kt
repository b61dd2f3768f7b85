/*
 * Serves ParkingAddCarActivity with two requests. One fetches the user's bound plates and hands
 * them over as a mutable list. The other deletes a plate by its number and reports success, so the
 * activity can fetch the list again.
 */
package com.seltanex.SmartPark.home.parking

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.HasAddCarItem

class ParkingAddCarPresenter :BasePresenter<ParkingAddCarActivity>() {

    fun requestSelectCarForCarShop(showLoading: Boolean){

        mApiService.selectUserCarPlateNo()
            .compose(RxSchedulers.compose())
            .subscribe(object :BaseObserver<List<HasAddCarItem>>(this, showLoading){
                override fun onSuccess(data: List<HasAddCarItem>) {
                    // Converted with toMutableList to match the activity callback's MutableList
                    // parameter.
                    mView.onHasAddCarSuccess(data.toMutableList())
                }
            })

    }

    fun requestDeleteCarMessage(showLoading: Boolean, plateNo: String){

        mApiService.deleteCarMessage(plateNo)
            .compose(RxSchedulers.compose())
            .subscribe(object :BaseObserver<Any>(this, showLoading){
                // The delete response body is ignored; only the fact that it succeeded is passed
                // on.
                override fun onSuccess(data: Any) {
                    mView.onDeleteAddCarSuccess()
                }
            })

    }

}
