/*
 * Looks up an order by its serial, either as a parcel order or as a third-party logistics order.
 * It passes the parsed result to the matching callback on ScannerCodeActivity, and each of those
 * callbacks ends by closing the scanner.
 */
package com.seltanex.SmartPark.home.charge

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.PostDetailDate
import com.seltanex.SmartPark.bean.ThirdOrdetinfoBean

class ScannerCodePresenter : BasePresenter<ScannerCodeActivity>(){

    /**
     * Runs with the loading flag off. A failed API response gets BaseObserver's own handling first
     * and then closes the scanner through onGetOrderByIdError. Thrown errors get only the base
     * handling.
     */
    fun getOrderById(orderSn:String){
        mApiService.getOrderById(orderSn)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<PostDetailDate>(this,false) {
                    override fun onSuccess(data: PostDetailDate) {

                        mView.onGetOrderByIdSuccess(data)
                    }

                    override fun onFailed(t: Response<PostDetailDate>) {
                        super.onFailed(t)
                        mView.onGetOrderByIdError()
                    }
                })
    }

    /**
     * Runs with the loading flag on. Only success is overridden, so on failure no activity
     * callback is made.
     */
    fun getThirdOrdetinfo(orderSn: String){
        mApiService.getThirdOrdetinfo(orderSn)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<ThirdOrdetinfoBean>(this,true) {
                    override fun onSuccess(data: ThirdOrdetinfoBean) {
                        mView.OnGetThirdOrdetinfoSuccess(data)
                    }
                })
    }
}
