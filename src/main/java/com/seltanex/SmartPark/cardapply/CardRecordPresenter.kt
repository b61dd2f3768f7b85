/*
 * Fetches the application records from mApiService, applying RxSchedulers.compose(), and passes
 * the list to CardRecordActivity.onGetApplyUserListSuccess. Only success is handled here, and the
 * false given to BaseObserver matches the other list fetches.
 */
package com.seltanex.SmartPark.cardapply

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CardRecordItemBean

/**
 * 申请记录
 * */
class CardRecordPresenter: BasePresenter<CardRecordActivity>() {
    fun getApplyUserList(){
        mApiService.getApplyUserList()
            .compose(RxSchedulers.compose())
            .subscribe(object: BaseObserver<ArrayList<CardRecordItemBean>>(this, false){
                override fun onSuccess(data: ArrayList<CardRecordItemBean>) {
                    mView.onGetApplyUserListSuccess(data)
                }
            })
    }

}
