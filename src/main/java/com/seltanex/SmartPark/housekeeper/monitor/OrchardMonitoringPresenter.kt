package com.seltanex.SmartPark.housekeeper.monitor

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.MonitoringWrap

class OrchardMonitoringPresenter :
    BasePresenter<OrchardMonitoringActivity>() {
    private var pageInt = 1
    fun requestMonitoringPageList(isRefresh: Boolean, showLoading: Boolean, limit: Int, type: String) {
        if (isRefresh) {
            pageInt = 1
        }
        mApiService.appSelectPowerDeviceListByUserId(limit, pageInt,type)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<MonitoringWrap>(this, showLoading) {
                override fun onSuccess(data: MonitoringWrap) {
                    mView.onMonitoringPageListSuccess(data)
                    pageInt++
                }
            })
    }
}
