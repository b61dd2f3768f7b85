/*
 * Fetches the goods categories and hands them to UListActivity as a mutable list.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.UuListTypeItem

class UListPresenter : BasePresenter<UListActivity>() {
    /**
     * 获取U家商品分类，每个分类对应 UListActivity 的一个标签页
     */
    fun requestGetGoodsCats(showLoading: Boolean) {
        mApiService.getGoodsCats()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<UuListTypeItem>>(this, showLoading) {
                override fun onSuccess(data: List<UuListTypeItem>) {
                    // toMutableList makes a new list, so the activity can change its copy without
                    // touching the list the observer received.
                    mView.onGetGoodsCatsSuccess(data.toMutableList())
                }
            })
    }
}
