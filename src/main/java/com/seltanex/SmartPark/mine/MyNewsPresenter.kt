/*
 * Fetches the user's message pages of size 20 for MyNewsActivity and keeps the page number between
 * calls.
 */
package com.seltanex.SmartPark.mine

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.MyNewsData

class MyNewsPresenter : BasePresenter<MyNewsActivity>() {
    /**
     * This is the next page to request. It resets to 1 on refresh and grows only after a
     * successful reply, so a failed load-more asks for the same page again. For example, the first
     * load sends 1 and then holds 2; load-more sends 2 and holds 3; a refresh sends 1 again.
     */
    private var pageInt = 1
    fun getMsgByUser(isRefresh: Boolean) {
        if (isRefresh) pageInt = 1
        mApiService.getMsgByUser("20",pageInt)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<MyNewsData>(this, false) {
                override fun onSuccess(data: MyNewsData) {
                    mView.OnGetMsgByUserSuccess(data)
                    pageInt++
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onGetMsgByUserFailed()
                }

                override fun onFailed(t: Response<MyNewsData>) {
                    super.onFailed(t)
                    mView.onGetMsgByUserFailed()
                }
            })
    }
}
