/*
 * Sends the activation request and fetches the activation list through mApiService, applying
 * RxSchedulers.compose() to each call. Successful results go to CardActivateActivity, which toasts
 * and closes the screen after activation, or fills its dropdown list after the fetch.
 */
package com.seltanex.SmartPark.cardapply

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.ApplyActivationItemBean

/**
 * 云卡激活
 * */
class CardActivatePresenter: BasePresenter<CardActivateActivity>() {
    fun activationCard(cardNumber:String){
        mApiService.activationCard(cardNumber)
            .compose(RxSchedulers.compose())
            .subscribe(object: BaseObserver<Any>(this, false){
                // For activation, the code takes the msg of the Response wrapper and passes it to
                // the activity, which shows it as a toast before closing. The typed payload given
                // to onSuccess is not used, so that override is empty.
                override fun _onSuccess(t: Response<Any>) {
                    mView.onActivationCardSuccess(t.msg)
                }

                override fun onSuccess(data: Any) {
                }
            })
    }

    fun getApplyActivationList(){
        mApiService.getApplyActivationList()
            .compose(RxSchedulers.compose())
            .subscribe(object: BaseObserver<ArrayList<ApplyActivationItemBean>>(this, false){
                override fun onSuccess(data: ArrayList<ApplyActivationItemBean>) {
                    mView.onGetApplyActivationListSuccess(data)
                }
            })
    }
}
