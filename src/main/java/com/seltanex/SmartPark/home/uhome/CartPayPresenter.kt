/*
 * Creates an order from a cart through omsOrderCartCreate and hands the returned CreatOrderData to
 * CartPayActivity.onCreatCartOrderSuccess. Only success is handled here.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CreatOrderCatrBean
import com.seltanex.SmartPark.bean.CreatOrderData

class CartPayPresenter : BasePresenter<CartPayActivity>() {

    fun omsOrderCartCreate(body: CreatOrderCatrBean) {
        mApiService.omsOrderCartCreate(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<CreatOrderData>(this, false) {
                override fun onSuccess(data: CreatOrderData) {
                    mView.onCreatCartOrderSuccess(data)
                }
            })
    }

}
