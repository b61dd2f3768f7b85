/*
 * Issues the two network requests of the password screen and reports their results to
 * PasswordOpenDoorActivity through mView. Each call runs the service observable through
 * RxSchedulers.compose() and subscribes a BaseObserver built with this presenter and the
 * showLoading flag. Error handling is left to BaseObserver.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.DoorPhone
import com.seltanex.SmartPark.bean.GetPassWordBack

class PasswordOpenDoorPresenter:BasePresenter<PasswordOpenDoorActivity>(){

    /**
     * 获取用户绑定门口机列表
     */
    fun requestGetUserDoorPhoneList(showLoading:Boolean){
        mApiService.getUserDoorPhoneList()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<DoorPhone>>(this,showLoading){
                override fun onSuccess(data: List<DoorPhone>) {
                    // An empty list goes to the separate "no devices" callback, so the activity
                    // builds the selection dialog only when there is at least one door.
                    if(data.size==0){
                        mView.onGetUserDoorPhoneListSuccessNull()
                    }else{
                        mView.onGetUserDoorPhoneListSuccess(data)
                    }
                }

                // Both overrides only defer to the BaseObserver behaviour.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onFailed(t: Response<List<DoorPhone>>) {
                    super.onFailed(t)
                }
            })
    }

    /**
     * 获取密码
     */
    fun requestGetGenerateCode(showLoading: Boolean,doorPhoneId:String,vilidDate:String,expireDate:String){
        mApiService.getGenerateCode(doorPhoneId,vilidDate,expireDate)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<GetPassWordBack>(this,showLoading){
                // Only success is handled here, so on failure the activity's selection dialog
                // stays open.
                override fun onSuccess(data: GetPassWordBack) {
                   mView.onGetGenerateCodeSuccess(data)
                }

            })
    }
}
