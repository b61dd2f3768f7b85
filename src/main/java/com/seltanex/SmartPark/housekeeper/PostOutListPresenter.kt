/*
 * Fetches pages of parcels for a phone number and posts the selected codes for dispatch, reporting
 * back to PostOutListActivity. pageInt is the next page to request. A refresh resets it to 1, and
 * each successful response advances it by one, so a failed load-more asks for the same page again.
 */
package com.seltanex.SmartPark.housekeeper

import com.google.gson.Gson
import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.BulkManageData
import com.seltanex.SmartPark.util.ToastUtil

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class PostOutListPresenter : BasePresenter<PostOutListActivity>() {
    private var pageInt = 1

    /**
     * 用户通过手机号查询快递信息
     */
    fun outLogsticManage(isRefresh:Boolean, receivePhone: String) {
        if(isRefresh){
            pageInt = 1
        }
        // The page size 20 here must match the 20 the activity passes to getMaxPage.
        mApiService.outLogsticManage(20, pageInt, receivePhone)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<BulkManageData>(this,false) {
                override fun onSuccess(data: BulkManageData) {
                    mView.onOutLogsticManageSuccess(data)
                    pageInt += 1
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onOutLogsticManageFailed()
                }

                // The loading dialog that the screen showed for a search closes on a refused
                // request too.
                override fun onFailed(t: Response<BulkManageData>) {
                    super.onFailed(t)
                    mView.hideLoading()
                    mView.onOutLogsticManageFailed()
                }
            })
    }

    /**
     * 批量设置快递出库
     */
    fun leave(mList:ArrayList<String>,phone:String){
        // The codes go as a JSON array of strings in the body; the phone is not sent, only kept
        // for the reload after success.
        val json = Gson().toJson(mList)
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
        mApiService.leave(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this,false) {
                override fun onSuccess(data: String) {
                    ToastUtil.showLong("出货成功")
                    // Reloads page 1 so the list and the preselected codes are rebuilt from the
                    // server's current records.
                    outLogsticManage(true,phone)
                }
            })
    }

}
