/*
 * Drives the visitor list and visitor registration screens: it pages through visitor records for a
 * phone number, checks and submits a visitor registration, and uploads a visitor photo. Each
 * request runs through mApiService, then RxSchedulers.compose(), then a BaseObserver tied to this
 * presenter, and the results go to mView. Both list methods share pageInt, so a refresh must start
 * a sequence and later calls continue from the last page that loaded.
 */
package com.seltanex.SmartPark.home.visitormanagment

import com.blankj.utilcode.util.LogUtils
import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.VisitorItemWrap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.HashMap

class IamVisitorPresenter :BasePresenter<IamVisitorFragment>(){

    /**
     * Next page to fetch. A refresh resets it to 1 and only a successful response moves it on, so
     * a failed page is asked for again on the next call. For example, after two successful loads
     * it is 3.
     */
    var pageInt: Int = 1

    fun requestAppIAmVisitor(isRefresh: Boolean, showLoading: Boolean, telePhone: String, limit: Int) {
        if (isRefresh) {
            pageInt = 1
        }
        mApiService.appIAmVisitor(telePhone, limit, pageInt)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<VisitorItemWrap>(this, showLoading) {
                    override fun onSuccess(data: VisitorItemWrap) {
                        mView.onAppIAmVisitorSuccess(data)
                        // The page advances only after the view has the data, so an error or
                        // failed response leaves the same page to retry.
                        pageInt++
                    }

                    // A failed request ends the refresh or load-more that sent it.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.onAppIAmVisitorSuccess()
                    }

                    override fun onFailed(t: Response<VisitorItemWrap>) {
                        super.onFailed(t)
                        mView.onAppIAmVisitorSuccess()
                    }
                })
    }

    /**
     * Pages exactly like requestAppIAmVisitor and shares pageInt with it. It adds no error
     * handling of its own, and it logs paging details from the raw response.
     */
    fun requestAppIAmVisitor2(isRefresh: Boolean, showLoading: Boolean, telePhone: String, limit: Int) {
        if (isRefresh) {
            pageInt = 1
        }
        mApiService.appIAmVisitor(telePhone, limit, pageInt)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<VisitorItemWrap>(this, showLoading) {
                    override fun onSuccess(data: VisitorItemWrap) {
                        mView.onAppIAmVisitorSuccess(data)
                        pageInt++
                    }

                    override fun _onSuccess(t: com.seltanex.SmartPark.api.Response<VisitorItemWrap>) {
                        // Logs the current page counter, the number of records in this response
                        // and the server's total, which help when checking where paging ends.
                        LogUtils.e("pageInt=${pageInt}，${t.data.records.size}")
                        LogUtils.e("total=${t.data.total}")
                    }
                })
    }

    /**
     * The checks run in a fixed order and only the first empty field is reported, so nothing is
     * sent until all six pass. vReason and identity are never checked and may be empty.
     */
    fun requestVisitorUpload(showLoading: Boolean, inPhoto: String, sRealName: String, sTel: String, vReason: String, vRealName: String,
                            vTel: String, deptId: String, identity: String) {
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
            // The view is told that validation passed before the request is sent, whatever the
            // server answers.
            mView.successTvTip()
            mApiService.visitorUpload(inPhoto, sRealName, sTel, vReason, vRealName, vTel, deptId, identity)
                    .compose(RxSchedulers.compose())
                    .subscribe(object : BaseObserver<Any>(this, showLoading) {
                        override fun onSuccess(data: Any) {
                            mView.onVisitorUploadSuccess(data)
                        }

                        override fun _onSuccess(t: com.seltanex.SmartPark.api.Response<Any>) {
                            // Passes the response's message text to the view instead of its data.
                            mView.onVisitorUploadSuccess(t.msg)
                        }
                    })
        }
    }


    fun requestPicUpload(files: HashMap<String, File>, showLoading: Boolean) {
        val mediaType = "image/*".toMediaTypeOrNull()
        // The map must hold the key "imgOne", or getValue throws; any other entries are ignored.
        val file = files.getValue("imgOne")
        val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody(mediaType))
                .build()

        mApiService.pictureUploadVisitor(requestBody)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<String>(this, showLoading) {
                    override fun onSuccess(data: String) {
                        mView.onPictureUploadVisitorSuccess(data)
                    }
                })
    }
}
