/*
 * Connects the mall cart screen to the cart endpoints of mApiService: each method starts one
 * request, passes it through RxSchedulers.compose(), and hands the reply to the MallCartActivity
 * held in mView. Loading the cart, changing check state, changing a quantity and deleting rows all
 * answer with a cart that goes to getCartListSuccess. The screen therefore redraws from whatever
 * cart the server returns rather than patching its own list. Order confirmation and clearing
 * report through their own view callbacks instead.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.MallCartBean
import com.seltanex.SmartPark.bean.SubCartOrderBean
import io.reactivex.functions.Consumer

class MallCartPresenter : BasePresenter<MallCartActivity>() {
    fun getCartList() {
        mView.showLoading()
        mApiService.getCartList()
                .compose(RxSchedulers.compose())
                .subscribe(Consumer {
                    // Both the success and the error branch call hideLoading, pairing with the
                    // showLoading above so the indicator closes either way.
                    mView.hideLoading()
                    mView.getCartListSuccess(it)
                }, Consumer<Throwable> {
                    mView.hideLoading()
                })
    }
    /**
     * 更新购物车 sku 的 check 状态
     * @params id 购物车item id
     * @params operate 操作
     * @params checktype 选中类型
     * @params  besId 子项id
     */
    fun updateChecked(id: String, operate: String, checktype: String, besId: String) {
        mApiService.updateChecked(id, operate, checktype, besId).compose(RxSchedulers.compose())
                .subscribe(Consumer {
                    // The reply is a full cart, so the list shown after a check toggle is the
                    // server's view of every item's state, not just the toggled one.
                    mView.getCartListSuccess(it)
                }, Consumer<Throwable> { })
    }

    fun updateQuantity(id: String, quantity: String) {
        mApiService.updateQuantity(id, quantity).compose(RxSchedulers.compose())
                .subscribe(Consumer {
                    // A quantity change also returns the whole cart, which replaces the displayed
                    // list.
                    mView.getCartListSuccess(it)
                }, Consumer<Throwable> { })
    }

    fun firmOrder() {
        mApiService.firmOrder("")
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<SubCartOrderBean>(this, false) {
                    override fun onSuccess(data: SubCartOrderBean) {
                        mView.onfirmOrderSuccess(data)
                    }
                })
    }

    fun clearOrder() {
        mApiService.clearOrder()
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<String>(this, true) {
                    override fun onSuccess(data: String) {
                        // The returned string itself is not used; only the success signal reaches
                        // the view.
                        mView.onClearOrderSuccess()
                    }
                })
    }

    /**
     * Sends the ids of the cart rows to remove; the reply is the remaining cart, which replaces
     * the shown list through getCartListSuccess.
     */
    fun deleteOrder(ids: List<Long>) {
        mView.showLoading()
        mApiService.deleteOrder(ids).compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<MallCartBean>(this, true) {
                    override fun onSuccess(data: MallCartBean) {
                        mView.getCartListSuccess(data)
                    }
                })
    }
}
