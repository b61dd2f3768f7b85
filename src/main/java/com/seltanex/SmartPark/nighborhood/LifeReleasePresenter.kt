/*
 * Publishes a post with up to three pictures: it loads post categories, uploads picture files and
 * submits the post text with picture strings. Every request takes the same path: an mApiService
 * call, RxSchedulers.compose(), then a BaseObserver given showLoading, whose onSuccess forwards
 * the result to a matching mView callback. Pictures go either in one batch request or one at a
 * time through picturesUploadProperty. Some single-file methods hand the files not yet sent back
 * to the view along with the upload result.
 */
package com.seltanex.SmartPark.nighborhood

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.FriendCircleClassify
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class LifeReleasePresenter : BasePresenter<LifeReleaseActivity>() {

    /**
     * Uploads up to three files in one multipart form, each under the repeated part name "files".
     * Keys are looked up by fixed names chosen from the map size. A map of size 2 must hold
     * exactly imgOne and imgTwo, or the !! on the missing key throws NullPointerException before
     * any request is made.
     */
    fun requestPicturesUpload(params: HashMap<String/*key*/, File/*value*/>, showLoading: Boolean) {
        val MEDIA_TYPE_PNG = "image/*".toMediaTypeOrNull()
        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (params.size == 0) {
            mView.onPicturesUploadNoFileSuccess()
            // Nothing to upload; an empty multipart body cannot be built
            return
        } else if (params.size == 1) {
            val file = params["imgOne"]!!
            multipartBodyBuilder.addFormDataPart("files", file.name, file.asRequestBody(MEDIA_TYPE_PNG))
        } else if (params.size == 2) {
            val file = params["imgOne"]!!
            val file1 = params["imgTwo"]!!
            multipartBodyBuilder.addFormDataPart("files", file.name, file.asRequestBody(MEDIA_TYPE_PNG))
                .addFormDataPart("files", file1.name, file1.asRequestBody(MEDIA_TYPE_PNG))
        } else if (params.size == 3) {
            val file = params["imgOne"]!!
            val file1 = params["imgTwo"]!!
            val file2 = params["imgThree"]!!
            multipartBodyBuilder.addFormDataPart("files", file.name, file.asRequestBody(MEDIA_TYPE_PNG))
                .addFormDataPart("files", file1.name, file1.asRequestBody(MEDIA_TYPE_PNG))
                .addFormDataPart("files", file2.name, file2.asRequestBody(MEDIA_TYPE_PNG))
        }

        val requestBody: RequestBody = multipartBodyBuilder.build()//表单类型
        mApiService.picturesUpload(requestBody)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<String>>(this, showLoading) {
                // The list of strings from the server reaches the view unchanged.
                override fun onSuccess(data: List<String>) {
                    mView.onPicturesUploadSuccess(data)
                }
            })
    }

    /**
     * The image arguments are strings rather than File objects and are sent as they are, next to
     * the text fields.
     */
    fun requestAddFriendCircle(
        createUser: String, classifyId: String, content: String,
        showLoading: Boolean, imgOne: String, imgTwo: String, imgThree: String
    ) {
        mApiService.addFriendCircle(createUser, classifyId, content, imgOne, imgTwo, imgThree)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this, showLoading) {
                // data is typed Any because its content is never read; only completion is
                // reported.
                override fun onSuccess(data: Any) {
                    mView.onUpLoadSuccess()
                }
            })
    }

    /**
     * Loads the FriendCircleClassify entries and hands the whole list to the view.
     */
    fun requestFriendCircleClassify(showLoading: Boolean) {
        mApiService.getFriendCircleClassify()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<FriendCircleClassify>>(this, showLoading) {
                override fun onSuccess(data: List<FriendCircleClassify>) {
                    mView.onFriendCircleClassifySuccess(data)
                }
            })
    }

    /**
     * Sends only imgOne, as a part named "file" rather than the batch method's "files". getValue
     * throws NoSuchElementException if imgOne is absent.
     */
    fun requestPicturesUploadOne(files: java.util.HashMap<String, File>, showLoading: Boolean) {
        val MEDIA_TYPE_PNG = "image/*".toMediaTypeOrNull()
        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val imgOne = files.getValue("imgOne")
        multipartBodyBuilder.addFormDataPart("file", imgOne.name, imgOne.asRequestBody(MEDIA_TYPE_PNG))
        val body = multipartBodyBuilder.build()

        mApiService.picturesUploadProperty(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, showLoading, "正在上传图片...") {
                override fun onSuccess(data: String) {
                    mView.onPicturesUploadSuccessOne(data)
                }
            })
    }

    /**
     * Both keys must be present, but only imgOne is sent. imgTwo stays unsent and is passed to
     * onPicturesUploadSuccessTwoOne with the result, so the view holds that file afterwards.
     */
    fun requestPicturesUploadOneTwo(files: java.util.HashMap<String, File>, showLoading: Boolean) {
        val MEDIA_TYPE_PNG = "image/*".toMediaTypeOrNull()
        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val imgOne = files.getValue("imgOne")
        val imgTwo = files.getValue("imgTwo")
        multipartBodyBuilder.addFormDataPart("file", imgOne.name, imgOne.asRequestBody(MEDIA_TYPE_PNG))
        val body = multipartBodyBuilder.build()

        mApiService.picturesUploadProperty(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, showLoading, "正在上传图片...") {
                override fun onSuccess(data: String) {
                    mView.onPicturesUploadSuccessTwoOne(data, imgTwo)
                }
            })
    }

    /**
     * Uploads one given File the same way as requestPicturesUploadOne, but reports through
     * onPicturesUploadSuccessTwoTwo, which keeps this upload's result apart from the first.
     */
    fun requestPicturesUploadTwoTwo(file: File, showLoading: Boolean) {
        val MEDIA_TYPE_PNG = "image/*".toMediaTypeOrNull()
        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val imgOne = file
        multipartBodyBuilder.addFormDataPart("file", imgOne.name, imgOne.asRequestBody(MEDIA_TYPE_PNG))
        val body = multipartBodyBuilder.build()

        mApiService.picturesUploadProperty(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, showLoading, "正在上传图片...") {
                override fun onSuccess(data: String) {
                    mView.onPicturesUploadSuccessTwoTwo(data)
                }
            })
    }

    /**
     * All three keys are read up front, so a missing one throws before anything is sent. Only
     * imgOne is uploaded. For example, a map of imgOne, imgTwo and imgThree leads to one request,
     * then to onPicturesUploadSuccessThreeOne(result, imgTwo, imgThree).
     */
    fun requestPicturesUploadOneThree(files: java.util.HashMap<String, File>, showLoading: Boolean) {
        val MEDIA_TYPE_PNG = "image/*".toMediaTypeOrNull()
        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val imgOne = files.getValue("imgOne")
        val imgTwo = files.getValue("imgTwo")
        val imgThree = files.getValue("imgThree")
        multipartBodyBuilder.addFormDataPart("file", imgOne.name, imgOne.asRequestBody(MEDIA_TYPE_PNG))
        val body = multipartBodyBuilder.build()

        mApiService.picturesUploadProperty(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, showLoading, "正在上传图片...") {
                override fun onSuccess(data: String) {
                    mView.onPicturesUploadSuccessThreeOne(data, imgTwo, imgThree)
                }
            })
    }

    /**
     * Sends file2 only and carries file3 through to onPicturesUploadSuccessThreeTwo, so after this
     * call one file is still unsent.
     */
    fun requestPicturesUploadThreeTwo(file2: File, file3: File, showLoading: Boolean) {
        val MEDIA_TYPE_PNG = "image/*".toMediaTypeOrNull()
        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val imgOne = file2
        multipartBodyBuilder.addFormDataPart("file", imgOne.name, imgOne.asRequestBody(MEDIA_TYPE_PNG))
        val body = multipartBodyBuilder.build()

        mApiService.picturesUploadProperty(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, showLoading, "正在上传图片...") {
                override fun onSuccess(data: String) {
                    mView.onPicturesUploadSuccessThreeTwo(data, file3)
                }
            })
    }

    /**
     * Sends one file and reports through onPicturesUploadSuccessThreeThree, whose callback carries
     * no pending file.
     */
    fun requestPicturesUploadThreeThree(file: File, showLoading: Boolean) {
        val MEDIA_TYPE_PNG = "image/*".toMediaTypeOrNull()
        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val imgOne = file
        multipartBodyBuilder.addFormDataPart("file", imgOne.name, imgOne.asRequestBody(MEDIA_TYPE_PNG))
        val body = multipartBodyBuilder.build()

        mApiService.picturesUploadProperty(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this, showLoading, "正在上传图片...") {
                override fun onSuccess(data: String) {
                    mView.onPicturesUploadSuccessThreeThree(data)
                }
            })
    }
}
