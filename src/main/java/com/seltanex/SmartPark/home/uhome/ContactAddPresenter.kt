/*
 * Sends a name and phone through mentionmanAdd and passes success to the activity's
 * onMentionmanAddSuccess. It gives BaseObserver true where the other presenters here pass false.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

class ContactAddPresenter : BasePresenter<ContactAddActivity>() {

    fun mentionmanAdd(name:String,phone:String) {
        mApiService.mentionmanAdd(name,phone)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this,true) {
                override fun onSuccess(data: Any) {
                    mView.onMentionmanAddSuccess(data)
                }
            })
    }

}
