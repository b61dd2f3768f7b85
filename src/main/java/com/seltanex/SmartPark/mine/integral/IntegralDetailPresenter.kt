/*
 * Fetches pages of credit change records for IntegralDetailActivity, 20 per page, and tracks the
 * next page number in pageInt across calls. Success hands the page to the activity, and both error
 * paths tell it to stop its refresh or load-more indicator.
 */
package com.seltanex.SmartPark.mine.integral

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CreditChangeInfoBean

class IntegralDetailPresenter : BasePresenter<IntegralDetailActivity>(){

    /**
     * Reset to 1 on refresh and advanced only after a successful reply, so a failed load-more asks
     * for the same page again.
     */
    private var pageInt = 1

    fun getCreditChangeInfoList(isRefresh : Boolean) {
        if (isRefresh){
            pageInt = 1
        }

        // The page size of 20 matches the size the activity passes to getMaxPage.
        mApiService.getCreditChangeInfoList(20, pageInt)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<CreditChangeInfoBean>(this, false) {
                override fun onSuccess(data: CreditChangeInfoBean) {
                    mView.OnGetCreditChangeInfoList(data)
                    pageInt++
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onGetCreditChangeInfoListFailed()
                }

                override fun onFailed(t: Response<CreditChangeInfoBean>) {
                    super.onFailed(t)
                    mView.onGetCreditChangeInfoListFailed()
                }
            })
    }


}
