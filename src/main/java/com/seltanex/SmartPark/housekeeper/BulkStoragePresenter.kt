/*
 * Looks up the shipper for a scanned barcode through the API service and routes the answer back to
 * BulkStorageActivity. Success goes to onGetShipper along with the original orderSn; failure runs
 * the base observer's handling first, then onFailed with the response message.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.ShipperData

class BulkStoragePresenter : BasePresenter<BulkStorageActivity>() {

    fun getShipper(orderSn:String) {
        mApiService.getShipper(orderSn).compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ShipperData>(this, true) {
                override fun onSuccess(data: ShipperData) {
                    mView.onGetShipper(data,orderSn)
                }

                override fun onFailed(t: Response<ShipperData>) {
                    super.onFailed(t)
                    mView.onFailed(t.msg)
                }

            })
    }
}
