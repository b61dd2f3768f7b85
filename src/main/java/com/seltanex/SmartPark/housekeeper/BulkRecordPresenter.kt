/*
 * Loads pages of 20 shipping records and deletes records, reporting each outcome to
 * BulkRecordActivity; pageInt tracks the next page to request across calls.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.LogsticRecordData

class BulkRecordPresenter : BasePresenter<BulkRecordActivity>(){

    /**
     * Next page to request. It starts at 1, is reset to 1 by a refresh, and advances only after a
     * successful response, so a failed load-more asks for the same page again.
     */
    private var pageInt = 1

    /***
     * 我的寄件记录
     */
    fun logsticRecord(isRefresh: Boolean,dPhone:String) {
        if (isRefresh) {
            pageInt = 1
        }
        mApiService.logsticRecord(20,pageInt,dPhone).compose(RxSchedulers.compose()).subscribe(object : BaseObserver<LogsticRecordData>(this,false) {
            override fun onSuccess(data: LogsticRecordData) {
                mView.onLogsticRecordSuccess(data)
                // Example: the first load fetches page 1 and sets pageInt to 2, a load-more
                // fetches page 2 and sets it to 3, and a refresh goes back to 1.
                pageInt += 1
            }

            // A failed request ends the refresh or load-more that sent it.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView.onLogsticRecordFailed()
            }

            override fun onFailed(t: Response<LogsticRecordData>) {
                super.onFailed(t)
                mView.onLogsticRecordFailed()
            }
        })
    }

    /***
     * 删除批量寄件
     */
    fun logsticDelete(orderId: String,position: Int) {
        mApiService.logsticDelete(orderId).compose(RxSchedulers.compose()).subscribe(object : BaseObserver<String>(this,true) {
            override fun onSuccess(data: String) {
                mView.onLogsticDeleteSuccess(position)
            }
        })
    }

}
