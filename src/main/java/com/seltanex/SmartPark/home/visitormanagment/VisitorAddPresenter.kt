/*
 * Presenter for the visitor-add screen. Each request goes through mApiService, is scheduled with
 * RxSchedulers.compose() and is observed by a BaseObserver bound to this presenter. Results go
 * back to VisitorAddActivity through mView. The quarter lookup sends the first quarter's id before
 * the full list. The visitor upload reaches the server only once its required fields are
 * non-empty.
 */
package com.seltanex.SmartPark.home.visitormanagment

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CommunityItem

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class VisitorAddPresenter : BasePresenter<VisitorAddActivity>() {

    /**
     * 根据电话号码查出小区
     */
    fun requestQuarterList(showLoading: Boolean, telePhone: String) {
        mApiService.selectQuarterResult(telePhone)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<CommunityItem>>(this, showLoading) {
                override fun onSuccess(data: List<CommunityItem>) {
                    // The size check guards the data[0] read. An empty result goes to
                    // onQuarterListError instead, so neither success callback runs.
                    if (data.size > 0) {
                        // The view gets the first quarter's id before the list, so a default
                        // choice exists by the time the list arrives.
                        mView.onQuarterFirstSuccess(data[0].quartersId)
                        // toMutableList copies the result into a new mutable list for the view.
                        mView.onQuarterListSuccess(data.toMutableList())
                    } else {
                        mView.onQuarterListError()
                    }
                }
            })
    }

    /**
     * 临时访客记录
     */
    fun requestVisitorUpload(
            showLoading: Boolean, inPhoto: String, sRealName: String, sTel: String, vReason: String,
            vRealName: String, vTel: String, deptId: String,identity:String
    ) {
        // The checks run in this order and stop at the first empty field, so only one tip is
        // shown. For example, with both inPhoto and sRealName empty, only the upload-picture tip
        // appears. vReason and identity are never checked and may be empty.
        if (inPhoto.isEmpty()) {
            mView.errorTvTip("请先上传图片")
        } else if (sRealName.isEmpty()) {
            mView.errorTvTip("请输入姓名")
        } else if (sTel.isEmpty()) {
            mView.errorTvTip("请输入手机号")
        } else if (vRealName.isEmpty()) {
            mView.errorTvTip("请输入业主姓名")
        } else if (vTel.isEmpty()) {
            mView.errorTvTip("请输入业主手机号")
        } else if (deptId.isEmpty()) {
            mView.errorTvTip("请选择小区")
        } else {
            mApiService.visitorUpload(inPhoto, sRealName, sTel, vReason, vRealName, vTel, deptId,identity)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, showLoading) {
                    // onSuccess passes the response payload to the view.
                    override fun onSuccess(data: Any) {
                        mView.onVisitorUploadSuccess(data)
                    }

                    // _onSuccess passes the response's msg text to the same view method, not its
                    // data.
                    override fun _onSuccess(response: Response<Any>) {
                        mView.onVisitorUploadSuccess(response.msg)
                    }
                })
        }
    }

    /**
     * 临时用户
     * 上传图片
     */
    fun requestPicUpload(files: HashMap<String, File>, showLoading: Boolean) {
        val MEDIA_TYPE_PNG = "image/*".toMediaTypeOrNull()
        val uploadFile = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Only the "imgOne" entry is sent, and any other entries in the map are ignored. getValue
        // throws NoSuchElementException when that key is absent.
        val face = files.getValue("imgOne")
        uploadFile.addFormDataPart("file", face.name, face.asRequestBody(MEDIA_TYPE_PNG))
        mApiService.pictureUploadVisitor(uploadFile.build())
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, showLoading, "正在上传图片...") {
                override fun onSuccess(data: String) {
                    mView.onPictureUploadVisitorSuccess(data)
                }

                // On failure the whole Response is passed to the view, so the view can read its
                // fields.
                override fun onFailed(response: Response<String>) {
                    mView.onPictureUploadVisitorFailed(response)
                }
            })
    }

}
