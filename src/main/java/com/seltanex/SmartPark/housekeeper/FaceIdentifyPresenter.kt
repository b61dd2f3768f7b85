/*
 * Backs FaceIdentifyActivity by fetching the user's face record and by uploading the entry photo
 * with its type and name as a multipart form. Results go back through the activity's callbacks on
 * mView.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.FaceIdentify

import java.io.File
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class FaceIdentifyPresenter : BasePresenter<FaceIdentifyActivity>() {
    fun getUserFaceImage() {
        mApiService.getUserFaceImage()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<FaceIdentify>(this@FaceIdentifyPresenter, false) {
                override fun onSuccess(data: FaceIdentify) {
                    mView.onGetUserFaceImageSuccess(data)
                }
            })
    }


    /** 上传事件头像  */

    fun requestEditHeadImg(params: HashMap<String, File>,faceName:String,type:String,showLoading:Boolean) {
        var body: RequestBody? = null
        val MEDIA_TYPE_PNG: MediaType? = "image/*".toMediaTypeOrNull()
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (params.isEmpty()) {
            mView.onfaceConfirmPhotoSuccess()
        } else {
            // Parts are added only for a one-entry map. getValue throws NoSuchElementException if
            // that entry is not "imgOne".
            if (params.size == 1) {
                val value = params.getValue("imgOne")
                builder.addFormDataPart("file", value.name, value.asRequestBody(MEDIA_TYPE_PNG))
                    .addFormDataPart("type", type)
                    .addFormDataPart("faceName",faceName)
            }
        }
        body = builder.build()
        mApiService.faceConfirmPhoto(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this, showLoading) {
                override fun onSuccess(data: Any) {
                    mView.onfaceConfirmPhotoSuccess(data)
                }

                // This callback and onSuccess both report to the same activity method, which shows
                // a toast and finishes.
                override fun _onSuccess(t: Response<Any>) {
                    mView.onfaceConfirmPhotoSuccess(t)
                }
            })
    }
}
