/*
 * Bridges CoopCourierActivity and the API service: it loads the courier list and submits price
 * updates. Both requests pass through RxSchedulers.compose() before subscribing, and results are
 * delivered back through mView callbacks.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.DeliversbystageItem

class CoopCourierPresenter : BasePresenter<CoopCourierActivity>() {
    fun getdeliversbystage() {
        mApiService.getdeliversbystage()
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<ArrayList<DeliversbystageItem>>(this, false) {
                    override fun onSuccess(data: ArrayList<DeliversbystageItem>) {
                        mView.onGetdeliversbystageSuccess(data)
                    }
                })
    }

    fun updaterela(id: String, price: String, position: Int) {
        mApiService.updaterela(id, price)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, true) {
                    override fun onSuccess(data: Any) {
                        // The server does not echo back price and position; the closure carries
                        // them through so the activity can patch the right row.
                        mView.onUpdaterelaSuccess(data, price, position)
                    }
                })
    }
}
