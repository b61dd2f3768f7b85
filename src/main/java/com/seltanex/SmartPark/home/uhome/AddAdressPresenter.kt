/*
 * Sends an address either as a new entry or as an update of an existing id through mApiService.
 * Each request runs on RxSchedulers.compose() and is subscribed with a BaseObserver. Success in
 * either case goes back to the activity's onAddAdressSuccess, and no error handling is overridden
 * here.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.AddAddressData

class AddAdressPresenter : BasePresenter<AddAdressActivity>() {

    fun addAdress(body: AddAddressData) {
        mApiService.addAdress(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this, false) {
                override fun onSuccess(data: Any) {
                    mView.onAddAdressSuccess(data)
                }
            })
    }

    fun updateAdress(body: AddAddressData,id:String) {
        // The id goes first and the body second, the reverse of this method's parameter order.
        mApiService.updateAdress(id,body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this, false) {
                override fun onSuccess(data: Any) {
                    mView.onAddAdressSuccess(data)
                }
            })
    }

}
