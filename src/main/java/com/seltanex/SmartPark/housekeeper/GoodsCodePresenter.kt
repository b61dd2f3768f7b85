/*
 * Fetches the goods code from mApiService, applies RxSchedulers.compose() to the stream and, on
 * success, passes the string to its view's onGetCalccodeSuccess.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

class GoodsCodePresenter : BasePresenter<GoodsCodeActivity>() {
    fun getCalccode() {
        mApiService.getCalccode()
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<String>(this,false) {
                    override fun onSuccess(data: String) {
                        mView.onGetCalccodeSuccess(data)
                    }
                })
    }
}
