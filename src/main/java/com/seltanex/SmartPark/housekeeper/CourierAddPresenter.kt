/*
 * Presenter for the courier-adding screen: each method sends one request through mApiService, runs
 * it through RxSchedulers.compose(), and hands the successful result to a callback on
 * CourierAddActivity. getShiplist delivers the shipping companies to onGetShipList, and
 * stDeliverAdd posts a courier's name, phone, company name, company code and unit price, passing
 * the server's string reply to stDeliverAddSuccess.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.ShiplistItemBean

import java.util.ArrayList

class CourierAddPresenter : BasePresenter<CourierAddActivity>() {
    /**
     *  获取物流列表
     */
    fun getShiplist(){
        mApiService.getShiplist()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ArrayList<ShiplistItemBean>>(this,true) {
                // Only the success path reaches the view; other outcomes are left to BaseObserver.
                override fun onSuccess(data: ArrayList<ShiplistItemBean>) {
                    mView.onGetShipList(data)
                }
            })
    }

    /**
     *  新增快递数据
     */
    fun stDeliverAdd(
        dName: String,  //dName	是	string	快递名称
        dPhone: String,  //dPhone	是	string	快递电话
        dShipperName: String,  //dShipperName	是	string	快递公司名字
        dShipperCode: String,  //dShipperCode	是	string	快递公司编码
        price: String //price	是	string	快递单价
    ){
        mApiService.stDeliverAdd(dName, dPhone, dShipperName, dShipperCode, price)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, true){
                override fun onSuccess(data: String) {
                    mView.stDeliverAddSuccess(data)
                }
            })
    }
}
