/*
 * Sends the product detail screen's requests. Each method calls mApiService, applies
 * RxSchedulers.compose() and subscribes a BaseObserver tied to this presenter, and that observer's
 * onSuccess hands the payload to the matching ProductsDetailActivity callback. No method here
 * overrides onError or onFailed, so failures reach only BaseObserver's own handling and the view
 * gets no callback for them. The methods are independent of each other and keep no state here.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.AttributeAndParamData
import com.seltanex.SmartPark.bean.ConfrimOrder
import com.seltanex.SmartPark.bean.GroupBody
import com.seltanex.SmartPark.bean.OmsOrderData
import com.seltanex.SmartPark.bean.ProductsDetailDataBean

class ProductsDetailPresenter : BasePresenter<ProductsDetailActivity>() {
    /**
     * Fetches the product by id with no loading indicator and passes the whole bean to
     * onProductsDetailSuccess.
     */
    fun getProduct(prouctsId: String) {
        mApiService.getProduct(prouctsId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ProductsDetailDataBean>(this, showLoading = false) {
                override fun onSuccess(data: ProductsDetailDataBean) {
                    mView.onProductsDetailSuccess(data)
                }

            })
    }

    /**
     * Posts the GroupBody and forwards the String reply to joinAssembleSuccess unchanged.
     */
    fun joinAssemble(body: GroupBody) {
        mApiService.joinAssemble(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, showLoading = false) {
                override fun onSuccess(data: String) {
                    mView.joinAssembleSuccess(data)
                }

            })
    }

    /**
     * Loads the attributes and parameters for the id and passes the result to
     * getAttributeAndParamSuccess.
     */
    fun getAttributeAndParam(id: String) {
        mApiService.getAttributeAndParam(id)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<AttributeAndParamData>(this, showLoading = false) {
                override fun onSuccess(data: AttributeAndParamData) {
                    mView.getAttributeAndParamSuccess(data)
                }

            })
    }

    /**
     * This is the only request here that passes showLoading = true.
     */
    fun omsOrderConfirm(orderBody: ConfrimOrder) {
        mApiService.omsOrderConfirm(orderBody)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<OmsOrderData>(this, showLoading = true) {
                override fun onSuccess(data: OmsOrderData) {
                    mView.onOmsOrderConfirm(data)
                }
            })
    }

    /**
     * Posts the cart item and forwards the String reply to onCartAddSuccess.
     */
    fun cartAdd(body: CartAddBean) {
        mApiService.cartAdd(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, showLoading = false) {
                override fun onSuccess(data: String) {
                    mView.onCartAddSuccess(data)
                }
            })
    }

}
