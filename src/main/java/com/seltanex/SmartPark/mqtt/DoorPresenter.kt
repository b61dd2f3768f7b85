/*
 * Sends a remote open-door request for the given door phone id and shows a success toast.
 */
package com.seltanex.SmartPark.mqtt

import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.util.ToastUtil

/**
 * 视频通话页面点击开锁：通过后台远程开门。没有页面可依附（由 MyMqttService 创建），
 * 所以不显示加载框，只用提示告诉结果。
 */
class DoorPresenter {
    fun requestOpenDoor(doorPhoneId: String) {
        Api.instance.openDoor(doorPhoneId).compose(RxSchedulers.compose()).subscribe(object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                ToastUtil.showLong("开门成功!")
            }

            // Both success callbacks show the same toast, so the user sees it whichever one
            // BaseObserver calls.
            override fun _onSuccess(t: Response<Any>) {
                ToastUtil.showLong("开门成功!")
            }
        })
    }
}
