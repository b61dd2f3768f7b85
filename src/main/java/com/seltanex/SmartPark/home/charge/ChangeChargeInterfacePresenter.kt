/*
 * Fetches the charging interfaces behind a scanned code and creates a charge order, passing each
 * result back to ChangeChargeInterfaceActivity through its callback methods. Both requests go
 * through mApiService, are composed with RxSchedulers.compose() and are handled by a BaseObserver
 * tied to this presenter, which receives the caller's showLoading flag. Creating an order first
 * checks the charge time and the line on the client and sends nothing when either is missing.
 */
package com.seltanex.SmartPark.home.charge

import android.text.TextUtils

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CellChargeBack
import com.seltanex.SmartPark.bean.CellChargingInterface

class ChangeChargeInterfacePresenter : BasePresenter<ChangeChargeInterfaceActivity>() {


    fun requestScannerCode(showLoading: Boolean, code: String) {
        mApiService.getScannerCode(code)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<CellChargingInterface>>(this, showLoading) {
                override fun onSuccess(data: List<CellChargingInterface>) {
                    mView.onScannerCodeSuccess(data)
                }

                // A failed lookup passes only the response's msg to the view, not the partial
                // data.
                override fun onFailed(t: Response<List<CellChargingInterface>>) {
                    mView.onScannerCodeFailed(t.msg)
                }
            })
    }

    /***
     * 创建充电订单, 充电时间与充电线都有效时才发起请求
     */
    fun requestCreateOrder(
        showLoading: Boolean,
        code: String, Line: String, chargeTimes: String
    ) {
        // Blocks the request when chargeTimes is empty or "0", or when Line is empty. If
        // chargeTimes is "0" and Line is empty, both view callbacks fire. If only chargeTimes is
        // empty, neither fires.
        if (chargeTimes.isEmpty() || "0" == chargeTimes || Line.isEmpty()) {
            if ("0" == chargeTimes) {
                mView.onCreateCellChargeOrderNoTime()
            }
            if (TextUtils.isEmpty(Line)) {
                mView.onCreateCellChargeOrderNoLine()
            }
        } else {
            mApiService.createCellChargeOrder(code, Line, chargeTimes)
                .compose(RxSchedulers.compose())
                .subscribe(object :
                    BaseObserver<CellChargeBack>(this, showLoading, "正在检测充电功率,请稍后...") {
                    override fun onSuccess(data: CellChargeBack) {
                        mView.onCreateCellChargeOrderSuccess(data)
                    }
                })
        }
    }


}
