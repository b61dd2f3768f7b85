/*
 * Serves ManageAdressActivity with two requests: fetching the address list and sending an edited
 * address for one id. Each request passes through RxSchedulers.compose() and a BaseObserver. That
 * observer's onSuccess forwards the result to the matching activity callback through mView.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.AddAddressData
import com.seltanex.SmartPark.bean.AddressData
import retrofit2.http.Body
import java.util.ArrayList

class ManageAdressPresenter : BasePresenter<ManageAdressActivity>() {
    fun getAdressList() {
        mApiService.getAdressList()
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<ArrayList<AddressData>>(this, false) {
                    override fun onSuccess(data: ArrayList<AddressData>) {
                        mView.onGetAdressListSuccess(data)
                    }
                })
    }

    fun updateAdress(id: String, @Body body: AddAddressData) {
        mApiService.updateAdress(id, body)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, false) {
                    // The reply is passed on untyped as Any; the activity does not read its
                    // contents and only treats the call as a success signal.
                    override fun onSuccess(data: Any) {
                        mView.onUpdateSuccess(data)
                    }
                })
    }
}
