/*
 * Serializes the item list to JSON with Gson, posts it as the body of the create-order request,
 * and passes the parsed BulkCreateOrder back to the activity on success.
 */
package com.seltanex.SmartPark.housekeeper

import com.google.gson.Gson
import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.BulkCreateOrder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class BulkListSubPresenter : BasePresenter<BulkListSubActivity>() {
    fun createOrder(mList:ArrayList<BulkStorageItem>){
        val gson=Gson().toJson(mList)
        // The JSON text is sent as the raw request body with a UTF-8 JSON media type.
        val body = gson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        mApiService
            .createOrder(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<BulkCreateOrder>(this, true) {
                // Only the success path is overridden here, so any failure is handled by
                // BaseObserver's own code.
                override fun onSuccess(data: BulkCreateOrder) {
                    mView.onCreateOrderSuccess(data)
                }
            })
    }
}
