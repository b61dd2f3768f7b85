/*
 * Loads pages of monitoring devices for the activity and keeps track of which page to ask for
 * next. A refresh resets the counter to 1. Each successful response is handed to the activity and
 * then moves the counter forward, so the next load-more asks for the following page. Errors and
 * failed responses call the activity's no-argument callback, which stops its refresh indicators.
 */
package com.seltanex.SmartPark.housekeeper.monitor

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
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
                    // The counter only moves after a success, so a failed load-more asks for the
                    // same page again.
                    pageInt++
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onMonitoringPageListSuccess()
                }

                override fun onFailed(t: Response<MonitoringWrap>) {
                    super.onFailed(t)
                    mView.onMonitoringPageListSuccess()
                }
            })
    }
}
