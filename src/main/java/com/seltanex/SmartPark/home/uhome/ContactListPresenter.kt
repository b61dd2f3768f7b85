/*
 * Requests the contact list from mApiService, applies RxSchedulers.compose, and passes each
 * successful result to the activity's onMentionmanListSuccess.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.ContactData

class ContactListPresenter : BasePresenter<ContactListActivity>() {
    fun mentionmanList() {
        mApiService!!.mentionmanList()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ArrayList<ContactData>>(this, true) {
                override fun onSuccess(data: ArrayList<ContactData>) {
                    mView!!.onMentionmanListSuccess(data)
                }
            })
    }
}
