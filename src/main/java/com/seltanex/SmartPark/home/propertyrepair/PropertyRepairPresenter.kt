/*
 * Fetches the PropertyRepairSort list from propertyAdminSelectSortList and passes it unchanged to
 * PropertyRepairActivity; the showLoading flag is handed on to BaseObserver with the request.
 */
package com.seltanex.SmartPark.home.propertyrepair

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.PropertyRepairSort

class PropertyRepairPresenter : BasePresenter<PropertyRepairActivity>(){
    fun requestPropertyAdminSelectSortList(showLoading : Boolean){
        mApiService.propertyAdminSelectSortList()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<PropertyRepairSort>>(this,showLoading){
                override fun onSuccess(data: List<PropertyRepairSort>) {
                    mView.onPropertyAdminSelectSortListSuccess(data)
                }
            })
    }
}
