/*
 * Fetches one page of trade records per call and hands the result to the activity, with pageInt
 * carrying the next page number between calls. A refresh resets it to 1. It advances only after a
 * successful reply, so a failed load-more asks for the same page again next time.
 */
package com.seltanex.SmartPark.mine.recharge

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.TradeInfoListData

class MyRechargeRecordPresenter : BasePresenter<MyRechargeRecordActivity>() {

    private var pageInt = 1 // 记录当前分页，默认从第一页开始

    fun requestGetPRList(isRefresh: Boolean, limit: Int) {
        if (isRefresh) {
            pageInt = 1
        }
        mApiService.getTradeInfoList(limit, pageInt)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<TradeInfoListData>(this, false) {
                override fun onSuccess(data: TradeInfoListData) {
                    mView.onGetPRListSuccess(data)
                    // Incremented after the view has handled the reply. For example, a refresh
                    // fetches page 1 and leaves pageInt at 2 for the next load-more.
                    pageInt++
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onGetPRListFailed()
                }

                override fun onFailed(t: Response<TradeInfoListData>) {
                    super.onFailed(t)
                    mView.onGetPRListFailed()
                }
            })
    }

}
