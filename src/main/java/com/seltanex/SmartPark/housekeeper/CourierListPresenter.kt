/*
 * Presenter for CourierListActivity: getStDeliver fetches couriers matching a keyword and
 * stDeliverAdd sends a courier id with its unit price. Each request runs through
 * RxSchedulers.compose(), and on success its result goes to the matching activity callback.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CourierItemBean

import java.util.ArrayList

class CourierListPresenter : BasePresenter<CourierListActivity>() {
    /**
     *  获取快递列表
     */
    fun getStDeliver(keyWord: String) {
        mApiService.getStDeliver(keyWord)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ArrayList<CourierItemBean>>(this, false) {
                override fun onSuccess(data: ArrayList<CourierItemBean>) {
                    mView.onGetStDeliverList(data)
                }
            })
    }

    /**
     *  选择快递并设置快递单价
     */
    fun stDeliverAdd(dId: String, price: String){
        mApiService.stDeliverAdd(dId, price)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, false){
                override fun onSuccess(data: String) {
                    mView.onStDeliverAddSuccess(data)
                }

            })
    }
}
