/*
 * Sends the settings screen's changes to the server through mApiService and reports each success
 * back to SettingsActivity. The avatar file is uploaded as a multipart form, while the sex update
 * sends the nickname and sex directly. Both requests go through RxSchedulers.compose and a
 * BaseObserver that gets the showLoading flag.
 */
package com.seltanex.SmartPark.mine.setting

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 功能描述：设置界面Presenter
 */
class SettingsPresenter : BasePresenter<SettingsActivity>() {
    fun requestEditHeadImg(params: HashMap<String, File?>, showLoading: Boolean) {
        val fileBody = "image/*".toMediaTypeOrNull()
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // An empty map sends no request and only calls the no-argument callback.
        if (params.size == 0) {
            mView.onEditHeadImgSuccess()
            return
        } else {
            // getValue throws if the "imgOne" key is absent, and the !! fails if its value is
            // null.
            val imgOne = params.getValue("imgOne")
            builder.addFormDataPart("file", imgOne!!.name, imgOne.asRequestBody(fileBody))
        }
        val requestBody = builder.build()
        mApiService.editHeadImg(requestBody)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this,showLoading) {
                override fun onSuccess(data: Any) {
                    mView.onEditHeadImgSuccess(data)
                }
            })
    }


    fun requestSexChange(showLoading: Boolean, nickName: String, sex: String) {
        mApiService.editOwnerInfoSex(nickName, sex)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this,showLoading) {
                // The view receives the sex that was submitted, not the response data.
                override fun onSuccess(data: Any) {
                    mView.onEditSexSuccess(sex)
                }
            })
    }
}
