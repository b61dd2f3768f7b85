/*
 * Fetches the cloud-card code and the no-card application data from mApiService, applying
 * RxSchedulers.compose() to each call. Each successful result goes to the matching
 * ApplyCardActivity callback. Only success is handled here.
 */
package com.seltanex.SmartPark.cardapply

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CloudCodeBean
import com.seltanex.SmartPark.bean.NoCardApplyBean

/**
 * 申请云卡
 * */
class ApplyCardPresenter: BasePresenter<ApplyCardActivity>() {
    fun getCloudCode(){
        mApiService.getCloudCode()
            .compose(RxSchedulers.compose())
            .subscribe(object: BaseObserver<CloudCodeBean>(this, false){
                override fun onSuccess(data: CloudCodeBean) {
                    mView.onGetCloudCodeSuccess(data)
                }
            })
    }

    fun getNoCardApply(){
        mApiService.getNoCardApply()
            .compose(RxSchedulers.compose())
            .subscribe(object: BaseObserver<NoCardApplyBean>(this, true){
                override fun onSuccess(data: NoCardApplyBean) {
                    mView.onGetNoCardApplySuccess(data)
                }
            })
    }
}
