/*
 * Sends the two requests of the order detail screen: creating an order from an OrderData body and
 * recalculating the amount from a MoneyCountData body. Each result is handed to
 * OrderDetailActivity through mView. CreatOrderData goes to onCreatOrderySuccess and CalcAmount
 * goes to onChangeQuantitySuccess.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CalcAmount
import com.seltanex.SmartPark.bean.CreatOrderData
import com.seltanex.SmartPark.bean.MoneyCountData
import com.seltanex.SmartPark.bean.OrderData

class OrderDetailPresenter : BasePresenter<OrderDetailActivity>() {
    /**
     * 创建订单
     */
    fun omsOrderCreate(body: OrderData) {
        mApiService.omsOrderCreate(body)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<CreatOrderData>(this, true) {
                    override fun onSuccess(data: CreatOrderData) {
                        mView.onCreatOrderySuccess(data)
                    }
                })
    }

    /**
     * 重新计算订单金额
     */
    fun changeQuantity(body: MoneyCountData) {
        // The amount comes back from the server as CalcAmount and is passed on as is; unlike
        // omsOrderCreate, this observer is built with false as its second argument.
        mApiService.changeQuantity(body)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<CalcAmount>(this, false) {
                    override fun onSuccess(data: CalcAmount) {
                        mView.onChangeQuantitySuccess(data)
                    }
                })
    }
}
