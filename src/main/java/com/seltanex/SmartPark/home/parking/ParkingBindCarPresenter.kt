package com.seltanex.SmartPark.home.parking

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import java.util.regex.Pattern

class ParkingBindCarPresenter : BasePresenter<ParkingBindCarActivity>() {

    // 验证车牌号格式的工具函数 (same rule as ParkingDiscountPresenter)
    private fun checkPlateNumberFormat(content: String): Boolean { // content: 车牌号码
        val regex = "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]{1}(([A-HJ-Z]{1}[A-HJ-NP-Z0-9]{5})|([A-HJ-Z]{1}(([DF]{1}[A-HJ-NP-Z0-9]{1}[0-9]{4})|([0-9]{5}[DF]{1})))|([A-HJ-Z]{1}[A-D0-9]{1}[0-9]{3}警)))|([0-9]{6}使)|((([沪粤川云桂鄂陕蒙藏黑辽渝]{1}A)|鲁B|闽D|蒙E|蒙H)[0-9]{4}领)|(WJ[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼·•]{1}[0-9]{4}[TDSHBXJ0-9]{1})|([VKHBSLJNGCE]{1}[A-DJ-PR-TVY]{1}[0-9]{5})"
        return Pattern.matches(regex, content)
    }

    /**
     * 绑定车辆: a plate that is not in a valid format never reaches the server; the view shows
     * "请输入正确的车牌号!" instead.
     */
    fun requestBindCar(showLoading: Boolean, plateNo: String) {
        if (!checkPlateNumberFormat(plateNo)) {
            mView.onSelectCarForCarShopError()
        } else {
            mApiService.bindCar(plateNo)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, showLoading) {
                    override fun onSuccess(data: Any) {
                        mView.onBindCarSuccess()
                    }

                    // A success without data is a success too.
                    override fun _onSuccess(t: Response<Any>) {
                        super._onSuccess(t)
                        mView.onBindCarSuccess()
                    }
                })
        }
    }
}
