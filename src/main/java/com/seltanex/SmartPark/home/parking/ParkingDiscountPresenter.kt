/*
 * Presenter for the parking discount and payment screen: each public method sends one API request,
 * runs it through RxSchedulers.compose() and passes the result to a matching callback on the
 * ParkingDiscountActivity held in mView. The fee lookup, balance, plate list, merchant discount,
 * balance payment and zero-amount confirmation go through mApiService. The Alipay signing and
 * WeChat unified-order calls go through mApiServicePay. Every request subscribes with a
 * BaseObserver built from this presenter and a loading flag, so the calls are independent and
 * share no state beyond the view and the two services.
 */
package com.seltanex.SmartPark.home.parking

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CellCharging
import com.seltanex.SmartPark.bean.HasAddCarItem
import com.seltanex.SmartPark.bean.WeChatPayReq
import java.util.regex.Pattern

class ParkingDiscountPresenter: BasePresenter<ParkingDiscountActivity>() {

    // 验证车牌号格式的工具函数
    private fun checkPlateNumberFormat(content: String): Boolean { // content: 车牌号码
        val regex = "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]{1}(([A-HJ-Z]{1}[A-HJ-NP-Z0-9]{5})|([A-HJ-Z]{1}(([DF]{1}[A-HJ-NP-Z0-9]{1}[0-9]{4})|([0-9]{5}[DF]{1})))|([A-HJ-Z]{1}[A-D0-9]{1}[0-9]{3}警)))|([0-9]{6}使)|((([沪粤川云桂鄂陕蒙藏黑辽渝]{1}A)|鲁B|闽D|蒙E|蒙H)[0-9]{4}领)|(WJ[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼·•]{1}[0-9]{4}[TDSHBXJ0-9]{1})|([VKHBSLJNGCE]{1}[A-DJ-PR-TVY]{1}[0-9]{5})"
        return Pattern.matches(regex,content)
    }

    /**
     * TODO 根据停车id和车牌号获取该条停车费用
     */
    fun requestQueryfee(showLoading: Boolean, ptype: String , num: String) {
        // An empty plate number goes straight to the view's error callback and no request is sent;
        // any non-empty value is sent to the server unchecked, even a malformed one.
        when {
            num.isEmpty() -> mView.onSelectCarForCarShopError()
            else -> {
                mApiService.queryfee(ptype, num).compose(
                    RxSchedulers.compose()
                ).subscribe(object : BaseObserver<Any>(this, showLoading) {

                    override fun onSuccess(data: Any) {
                        mView.onQueryfeeSuccess(data)
                    }

                    // The base failure handling runs first, then the view gets the whole failed
                    // Response rather than just its message.
                    override fun onFailed(t: Response<Any>) {
                        super.onFailed(t)
                        mView.onFailfee(t)
                    }

                })
            }
        }

    }

    /**
     * TODO 获取账户余额(车币余额)
     */
    fun requestGetBalance(showLoading: Boolean){
        mApiService.getUserBalance()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<CellCharging>(this,showLoading) {
                override fun onSuccess(data: CellCharging) {
                    mView.onGetBalanceSuccess(data)
                }
            })
    }

    /**
     * 获取用户已添加的车牌列表
     */
    fun requestSelectCarForCarShop(showLoading: Boolean) {
        mApiService.selectUserCarPlateNo()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<HasAddCarItem>>(this,showLoading) {
                override fun onSuccess(data: List<HasAddCarItem>) {
                    mView.onHasAddCarSuccess(data)
                }
            })
    }

    /**
     * TODO 商家优惠
     */
    fun requestMyOrderSj(showLoading: Boolean, plate: String, saleValue: String,sid: String,saleType: String) {
        // The plate, sale value, sid and sale type are passed to shopDiscount in the order they
        // arrive, without validation.
        mApiService.shopDiscount(plate, saleValue,sid,saleType).compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this, showLoading) {
                override fun onSuccess(data: Any) {
                    mView.onPayMyOrderSuccessSj(data)
                }
                // This override passes the Response's msg text instead of its data, so
                // onPayMyOrderSuccessSj has to accept either form through its single parameter.
                override fun _onSuccess(t: Response<Any>) {
                    super._onSuccess(t)
                    mView.onPayMyOrderSuccessSj(t.msg)
                }
            })
    }

    /**
     * TODO 支付账单页面，创建车币订单
     */
    fun requestMyOrder(showLoading: Boolean, carSeqNo: String,amount: String,code: String,sid: String,plateNo: String,payword: String) {
        // Amount, code and payword go to carappUserBalance unchanged as strings; no amount parsing
        // or range check happens here.
        mApiService.carappUserBalance(carSeqNo, amount,code,sid,plateNo,payword).compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this, showLoading) {
                override fun onSuccess(data: Any) {
                    mView.onPayMyOrderSuccess(data)
                }
                // As with the merchant discount, onPayMyOrderSuccess can receive the message
                // string from the Response here rather than the payload.
                override fun _onSuccess(t: Response<Any>) {
                    super._onSuccess(t)
                    mView.onPayMyOrderSuccess(t.msg)
                }
            })
    }

    /**
     * TODO 支付账单页面，支付宝付款
     */
    fun requestPay(showLoading: Boolean, body: String,totalAmount: String,orderType: String,subject: String,productCode: String) {
        // Uses the payment service, not mApiService; the untyped result is handed straight to
        // onPaySuccess.
        mApiServicePay.appSign(body,totalAmount,orderType,subject,productCode).compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this, showLoading) {
                override fun onSuccess(data: Any) {
                    mView.onPaySuccess(data)
                }
            })
    }

    /**
     * TODO 支付账单页面，微信付款
     */
    fun requestWeChatPay(showLoading: Boolean, body: String,totalFee: String,orderType: String,productCode: String) {
        mApiServicePay.unifiedOrder(body,totalFee,orderType,productCode)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<WeChatPayReq>(this,showLoading) {
                override fun onSuccess(data: WeChatPayReq) {
                    mView.onWeChatPaySuccess(data)
                }
            })
    }

    /**
     * TODO 0元支付
     */
    fun zreoConfirm(carSeqNo: String, plateNo: String) {
        mApiService.zreoConfirm(carSeqNo,plateNo).compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this, false) {
                override fun onSuccess(data: Any) {
                    mView.onConfrimSuccess(data)
                }
                //将返回的msg回传给页面
                override fun _onSuccess(t: Response<Any>) {
                    super._onSuccess(t)
                    mView.onConfrimSuccess(t.msg)
                }
            })

    }
}
