/*
 * Sends the list and totals requests for BulkManageActivity and returns each result to it. It
 * keeps one page counter across list calls.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.BulkManageChartBean
import com.seltanex.SmartPark.bean.BulkManageData

class BulkManagePresenter() : BasePresenter<BulkManageActivity>() {
    /**
     * Reset to 1 by a refresh and advanced only after a successful page, so a failed load-more
     * retries the same page.
     */
    private var pageInt: Int = 1

    fun logsticManage(isRefresh: Boolean,isLeave: Int) {
        if (isRefresh) {
            pageInt = 1
        }
        // The page size of 20 must match the 20 the activity passes to getMaxPage.
        mApiService.logsticManage(20, pageInt,isLeave)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<BulkManageData>(this, false){
                override fun onSuccess(t: BulkManageData) {
                    mView.onLogsticManageSuccess(t)
                    // For example, a refresh loads page 1 and sets this to 2, so the next
                    // load-more asks for page 2.
                    pageInt++
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onLogsticManageFailed()
                }

                override fun onFailed(t: Response<BulkManageData>) {
                    super.onFailed(t)
                    mView.onLogsticManageFailed()
                }
            })
    }

    /**
     * Only onSuccess is overridden, so the view receives no call when this request fails.
     */
    fun totalinfo() {
        mApiService.totalinfo()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<BulkManageChartBean>(this, false){
                override fun onSuccess(t: BulkManageChartBean) {
                    mView.onTotalinfo(t)
                }
            })
    }
}
