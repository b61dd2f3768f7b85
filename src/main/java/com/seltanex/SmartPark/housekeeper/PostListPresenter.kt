/*
 * Runs the three network calls behind PostListActivity: a code lookup and two kinds of shipping
 * request. Each call goes through mApiService, is composed with RxSchedulers.compose(), and
 * subscribes a BaseObserver whose onSuccess forwards the result to the view. The row position
 * given to either shipping method is not sent to the server. It is only carried back to the
 * matching success callback so the view can remove that row.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CheckQcodeBean

class PostListPresenter : BasePresenter<PostListActivity>() {

    /**
     * 搜索结果
     */
    fun checkQcode(qCode: String) {
        mApiService.checkQcode(qCode)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ArrayList<CheckQcodeBean>>(this, true) {
                override fun onSuccess(data: ArrayList<CheckQcodeBean>) {
                    mView.onCheckQcodeSuccess(data)
                }
            })
    }
    /**
     * 出货操作
     */
    fun leaveOrder(orderSn: String, position: Int) {
        mApiService.leaveOrder(orderSn)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, true) {
                override fun onSuccess(data: String) {
                    // No failure callback is overridden here, so the view hears only about
                    // successful shipments.
                    mView.OnLeaveOrderSuccess(data, position)
                }
            })
    }

    /**
     * 中间出货操作
     */
    fun orderLeavestage(orderSn: String, position: Int) {
        mApiService.orderLeavestage(orderSn)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, true) {
                override fun onSuccess(data: String) {
                    mView.onOrderLeavestageSuccess(data, position)
                }
            })
    }
}
