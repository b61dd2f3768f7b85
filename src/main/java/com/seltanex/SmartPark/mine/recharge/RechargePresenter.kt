/*
 * Sends the recharge screen's requests through the pay API service and passes each reply to the
 * matching RechargeActivity callback. Before the two pay requests are sent, an amount of "0" or ""
 * is rejected by asking the view to show a prompt.
 */
package com.seltanex.SmartPark.mine.recharge

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.BalanceItem
import com.seltanex.SmartPark.bean.WeChatPayReq

class RechargePresenter : BasePresenter<RechargeActivity>() {

    fun requestPay(showLoading:Boolean,body: String, totalAmount: String, orderType: String, subject: String, productCode: String) {
        // Only the exact strings "0" and "" are rejected; "0.00" goes on to appSign.
        if (totalAmount == "0" || totalAmount == "") {
            mView.aliPayNoMoney()
            return
        }
        // The signed reply goes to onPaySuccess, which pays with it only when the activity's
        // orderType is "1".
        mApiServicePay.appSign(body, totalAmount, orderType, subject, productCode)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this,showLoading) {
                override fun onSuccess(data: Any) {
                    mView.onPaySuccess(data)
                }
            })
    }

    fun requestWeChatPay(showLoading:Boolean,body: String, totalFee: String, orderType: String, productCode: String) {
        // totalFee is already whole fen, so any amount under one fen arrives as "0" and stops here
        // with the same prompt Alipay uses.
        if (totalFee == "0" || totalFee == "") {
            mView.aliPayNoMoney()
            return
        }
        mApiServicePay.unifiedOrder(body,totalFee,orderType,productCode)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<WeChatPayReq>(this,showLoading){
                override fun onSuccess(data: WeChatPayReq) {
                    mView.onWeChatPaySuccess(data)
                }

            })
    }

    fun rechargeTempList(){
        mApiServicePay.rechargeTempList()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ArrayList<BalanceItem>>(this,true){
                override fun onSuccess(data: ArrayList<BalanceItem>) {
                    mView.onRechargeTempListSuccess(data)
                }

            })
    }

}
