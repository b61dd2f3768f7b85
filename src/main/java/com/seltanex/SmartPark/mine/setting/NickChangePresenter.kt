/*
 * Validates and submits a nickname change: empty text goes straight back to the view, otherwise
 * one API call runs through RxSchedulers.compose() and a BaseObserver.
 */
package com.seltanex.SmartPark.mine.setting

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

class NickChangePresenter : BasePresenter<NickChangeActivity>() {
    fun requestNickNameChange(showLoading: Boolean, nickName: String) {
        if (nickName.isEmpty()) {
            mView.onNickNameNull()
        } else {
            mApiService.editOwnerInfoNickName(nickName)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, showLoading) {
                    override fun onSuccess(data: Any) {
                        // Reports the submitted nickName; the response data is ignored.
                        mView.onNickNameSuccess(nickName)
                    }
                })
        }
    }
}
