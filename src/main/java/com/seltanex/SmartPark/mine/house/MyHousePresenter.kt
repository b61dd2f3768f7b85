/*
 * Fetches the room list from mApiService through the shared RxSchedulers transformer. On success
 * it passes the List<MyRoom> to MyHouseActivity.onGetRoomInfoSuccess. showLoading goes straight to
 * BaseObserver.
 */
package com.seltanex.SmartPark.mine.house

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.MyRoom

class MyHousePresenter : BasePresenter<MyHouseActivity>(){

    fun requestGetRoomInfo(showLoading: Boolean){
        mApiService.getRoomInfo()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<MyRoom>>(this,showLoading){
                override fun onSuccess(data: List<MyRoom>) {
                    mView.onGetRoomInfoSuccess(data)
                }
            })
    }
}
