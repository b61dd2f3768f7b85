/*
 * Fetches the detail items of one bulk order by id and hands the list to BulkDetailListActivity.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.ShipperOrderDetailItem

class BulkDetailListPresenter : BasePresenter<BulkDetailListActivity>() {

    /**
     *
     * 批量单详情
     *
     */
    fun getShipperOrderDetail(orderId: String) {
        mApiService.getShipperOrderDetail(orderId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ArrayList<ShipperOrderDetailItem>>(this,false) {
                override fun onSuccess(data: ArrayList<ShipperOrderDetailItem>) {
                    mView.onGetShipperOrderDetail(data)
                }

            })
    }
}
