/*
 * Turns the queued image into a multipart form upload and asks the API for an SMS verification
 * code. Each success is reported back to SubmitTenantsActivity. Both requests pass through
 * RxSchedulers.compose and a BaseObserver, and only onSuccess is handled here.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class SubmitTenantsPresenter : BasePresenter<SubmitTenantsActivity>() {

    /**
     * An empty map skips the network and calls the no-argument callback.
     */
    fun requestEditHeadImg(params: HashMap<String, File>, showLoading: Boolean) {
        val mediaType = "image/*".toMediaTypeOrNull()
        var builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (params.size == 0) {
            mView.onUploadidSuccess()
            return
        } else {
            //1张图片 属于单文件上传
            val file: File? = params.getValue("imgOne")
            builder = builder.addFormDataPart("file", file!!.name, file.asRequestBody(mediaType))
        }
        val requestBody: MultipartBody = builder.build()

        mApiService.uploadid(requestBody)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<String>(this, showLoading) {
                    override fun onSuccess(data: String) {
                        // data is the string the activity stores for the current slot and loads
                        // with Glide.
                        mView.onUploadidSuccess(data)
                    }
                })
    }

    //获取验证码
    fun requestGetCode(phone: String) {
        // Sends the phone with a fixed type argument and always shows loading.
        mApiService.callgetTypeCode(phone, "S300")
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, true) {
                    override fun onSuccess(data: Any) {
                        mView.onGetCodeSuccess(data)
                    }
                })
    }

}
