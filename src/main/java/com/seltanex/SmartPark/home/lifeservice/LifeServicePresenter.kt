/*
 * Fetches the list of home classifications and hands it to the activity's success callback. No
 * error or failure override is added here, so those cases get only BaseObserver's own handling.
 */
package com.seltanex.SmartPark.home.lifeservice

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.HomeClassification

class LifeServicePresenter :BasePresenter<LifeServiceActivity>(){

    fun requestHomeClassification(showLoading: Boolean){

        mApiService.getHomeClassification()
            .compose(RxSchedulers.compose())
            .subscribe(object :BaseObserver<List<HomeClassification>>(this, showLoading){
                override fun onSuccess(data: List<HomeClassification>) {
                    mView.onHomeClassificationSuccess(data)
                }
            })
    }

}
