/*
 * Sends tenant shop data to the API to create or update it, runs each call through the shared
 * RxSchedulers transformer, and reports success back to TenantsNextActivity through
 * onSavebesSuccess.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

class TenamtsNextPresenter:BasePresenter<TenantsNextActivity>() {

    fun savebes(body: TenantsData) {
        mApiService.savebes(body).compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this@TenamtsNextPresenter,false) {
                override fun onSuccess(data: String) {
                    mView.onSavebesSuccess(data)
                }
            })
    }

    /**
     * The update reuses onSavebesSuccess, so the screen reacts to an edit the same way it reacts
     * to a new save.
     */
    fun updatebes(body:TenantsData){
        mApiService.updatebes(body).compose(RxSchedulers.compose()).subscribe(object:BaseObserver<String>(this@TenamtsNextPresenter, false) {
            override fun onSuccess(data: String) {
                mView.onSavebesSuccess(data)
            }
        })
    }
}
