/*
 * Serves GroupDetailActivity with four independent requests: group info by id, order confirmation,
 * a product's attributes and parameters, and product detail. Each follows the same path: an
 * mApiService call, RxSchedulers.compose, then a BaseObserver whose onSuccess hands the result to
 * a matching callback on mView. Apart from mApiService and mView, no state is shared and the calls
 * need no order. Only the order confirmation passes true as BaseObserver's second argument, as the
 * contact list request does.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.AttributeAndParamData
import com.seltanex.SmartPark.bean.ConfrimOrder
import com.seltanex.SmartPark.bean.GroupData
import com.seltanex.SmartPark.bean.OmsOrderData
import com.seltanex.SmartPark.bean.ProductsDetailDataBean

class GroupDetailPresenter : BasePresenter<GroupDetailActivity>() {

	fun getGroupDetail(groupId:String){
		mApiService!!.getGroupInfoById(groupId)
			.compose(RxSchedulers.compose())
			.subscribe(object :BaseObserver<GroupData>(this,false){
				override fun onSuccess(data: GroupData) {
					mView!!.onGetGroupDetailSuccess(data)
				}
			})
	}

    /**
     * The order body is passed to the API as it is given, and the view gets the resulting
     * OmsOrderData through onOmsOrderConfirm.
     */
    fun omsOrderConfirm(orderBody: ConfrimOrder) {
        mApiService!!.omsOrderConfirm(orderBody)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<OmsOrderData>(this, true) {
                override fun onSuccess(data: OmsOrderData) {
                    mView!!.onOmsOrderConfirm(data)
                }
            })
    }

    fun getAttributeAndParam(id: String) {
        mApiService!!.getAttributeAndParam(id)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<AttributeAndParamData>(this, false) {
                override fun onSuccess(data: AttributeAndParamData) {
                    mView!!.getAttributeAndParamSuccess(data)
                }
            })
    }
    /**
     * Separate from getAttributeAndParam: if both are started, their results reach the view
     * through different callbacks, in whatever order the responses arrive.
     */
    fun getProduct(prouctsId: String){
        mApiService!!.getProduct(prouctsId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ProductsDetailDataBean>(this, false) {
                override fun onSuccess(data: ProductsDetailDataBean) {
                    mView!!.onProductsDetailSuccess(data)
                }
            })
    }
}
