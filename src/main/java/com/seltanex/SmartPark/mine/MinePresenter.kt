/*
 * Sends the mine screen's three requests to MineFragment: the quarter list, the BesByPhone data
 * and the new-message value. Each request runs through RxSchedulers.compose(), and a BaseObserver
 * hands the result to one fragment callback. Only requestQuarterList lets the caller choose the
 * BaseObserver flag; the other two always pass false.
 */
package com.seltanex.SmartPark.mine

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.BesByPhoneData
import com.seltanex.SmartPark.bean.CommunityItem

class MinePresenter: BasePresenter<MineFragment>() {

    /**
     * showLoading goes unchanged to BaseObserver, and the list reaches onQuarterListSuccess as
     * received.
     */
    fun requestQuarterList(showLoading: Boolean){
        mApiService.getQuarterList()
            .compose(RxSchedulers.compose())
            .subscribe(object :
                BaseObserver<List<CommunityItem>>(this,showLoading) {
                override fun onSuccess(data: List<CommunityItem>) {
                    mView.onQuarterListSuccess(data)
                }
            })
    }

    fun getBesByPhone() {
        mApiService.getBesByPhone()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<BesByPhoneData>(this, false) {
                override fun onSuccess(data: BesByPhoneData) {
                    mView.setOnBesByPhoneSuccess(data)
                }

                // This does not call super, so the base onFailed handling does not run for this
                // request, and the fragment is told through setOnBesByPhoneFailed instead.
                override fun onFailed(t: Response<BesByPhoneData>) {
                    mView.setOnBesByPhoneFailed()
                }
            })
    }
    fun havNewMsg(){
        mApiService.havNewMsg()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Int>(this,false) {
                override fun onSuccess(data: Int) {
                    mView.initNewMsg(data)
                }
            })
    }
}
