/*
 * Fetches one page of charge records for an ID card and hands it to PaymentRecordActivity. The
 * page number is kept between calls, so repeated calls move forward through the pages.
 */
package com.seltanex.SmartPark.home

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.ChargeRecord

class PaymentRecordPresenter : BasePresenter<PaymentRecordActivity>() {

    /**
     * Next page to request. It starts at 1, a refresh resets it to 1, and only a successful
     * response advances it, so a failed call asks for the same page again. For example, a refresh
     * asks for page 1, success makes it 2, and the next load asks for page 2.
     */
    private var pageInt = 1

    fun requestChargeMessage(isRefresh: Boolean, showLoading: Boolean, limit: Int, userIdCard: String) {
        if (isRefresh) {
            pageInt = 1
        }
        mApiService.selectChargeMessage(userIdCard, limit, pageInt)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ChargeRecord>(this, showLoading) {
                override fun onSuccess(data: ChargeRecord) {
                    mView.onChargeMessageSuccess(data)
                    // 下一次请求取下一页
                    pageInt++
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onChargeMessageSuccess()
                }

                override fun onFailed(t: Response<ChargeRecord>) {
                    super.onFailed(t)
                    mView.onChargeMessageSuccess()
                }
            })
    }
}
