/*
 * Requests the property phone list for a quarter and hands a successful result to
 * PropertyTelephoneActivity. The showLoading flag is passed straight to BaseObserver.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.WuYePhoneItem

/**
 *
 * 物业电话
 */

class PropertyTelephonePresenter : BasePresenter<PropertyTelephoneActivity>() {

    // 请求物业电话list数据
    fun requestWuYePhonelist(showLoading: Boolean, quartersId: String){
        // Only onSuccess is overridden, so the activity gets no callback when the request fails.
        mApiService.getWuYePhonelist(quartersId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<WuYePhoneItem>>(this@PropertyTelephonePresenter, showLoading) {
                override fun onSuccess(data: List<WuYePhoneItem>) {
                    mView.onPhoneListSuccess(data)
                }
            })
    }

}
