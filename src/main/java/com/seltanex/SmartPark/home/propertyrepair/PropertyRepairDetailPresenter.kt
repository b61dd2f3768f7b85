/*
 * Sends property-repair requests for the detail screen and reports each result back to
 * PropertyRepairDetailActivity through mView. A repair record is serialized to JSON and posted,
 * while pictures go up one per multipart request. For two or three pictures the upload is split
 * into a chain: each first-step method sends only one file and hands the remaining files to its
 * view callback, and the later steps take those files as plain parameters and send the next one,
 * so the steps run in the order One, Two, Three. Every request is composed with
 * RxSchedulers.compose() and observed through BaseObserver, which also receives the showLoading
 * flag.
 */
package com.seltanex.SmartPark.home.propertyrepair

import android.util.Log
import com.google.gson.Gson
import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.PropertyRepairUpLoad
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class PropertyRepairDetailPresenter : BasePresenter<PropertyRepairDetailActivity>(){
    /**
     * Converts the whole PropertyRepairUpLoad with Gson and posts it as a UTF-8 JSON body; no
     * field is checked here.
     */
    fun requestPropertyInsert(showLoading : Boolean,data : PropertyRepairUpLoad){
        val json = Gson().toJson(data)
        val body = json!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        mApiService.propertyInsert(body)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this,showLoading){
                override fun onSuccess(data: Any) {
                    mView.onPropertyInsertSuccess(data)
                }

                // Receives the full Response wrapper instead of the unwrapped data; both overrides
                // forward to onPropertyInsertSuccess, so that view method is given either form.
                override fun _onSuccess(t: Response<Any>) {
                    Log.e("123456","=======11====")
                    mView.onPropertyInsertSuccess(t)
                }
            })
    }
    /**
     * Uploads the single picture stored under "imgOne"; getValue throws NoSuchElementException if
     * that key is absent, before any request is made.
     */
    fun requestPicturesUploadOne(files: HashMap<String, File>,
                              showLoading : Boolean){
        val type = "image/*".toMediaTypeOrNull()
        val fileOne = files.getValue("imgOne")
        val parts = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "file",
                fileOne.name, fileOne.asRequestBody(type)
            )
            .build()
        mApiService.picturesUploadProperty(parts)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this,showLoading,"正在上传图片..."){
                override fun onSuccess(data: String) {
                    mView.onPicturesUploadSuccessOne(data)
                }
            })
    }

    /**
     * First step of a two-picture upload: both "imgOne" and "imgTwo" must be present in the map,
     * but only the first file is sent now.
     */
    fun requestPicturesUploadOneTwo(files: HashMap<String, File>,
                                 showLoading : Boolean){
        val type = "image/*".toMediaTypeOrNull()
        val fileOne = files.getValue("imgOne")
        val file2 = files.getValue("imgTwo")
        val parts = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "file",
                fileOne.name, fileOne.asRequestBody(type)
            )
            .build()
        mApiService.picturesUploadProperty(parts)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this,showLoading,"正在上传图片..."){
                override fun onSuccess(data: String) {
                    // Passes the server result for the first picture together with the
                    // still-unsent second file, so the next step, requestPicturesUploadTwoTwo, can
                    // be given that file.
                    mView.onPicturesUploadSuccessTwoOne(data,file2)
                }
            })
    }
    /**
     * Final step of the two-picture chain; it sends only the one file it is given.
     */
    fun requestPicturesUploadTwoTwo(file: File,
                                    showLoading : Boolean){
        val type = "image/*".toMediaTypeOrNull()
        val parts = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "file",
                file.name, file.asRequestBody(type)
            )
            .build()
        mApiService.picturesUploadProperty(parts)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this,showLoading,"正在上传图片..."){
                override fun onSuccess(data: String) {
                    mView.onPicturesUploadSuccessTwoTwo(data)
                }
            })
    }
    /**
     * First step of a three-picture upload: all three keys must exist, only "imgOne" is sent, and
     * the other two files are carried on through the callback.
     */
    fun requestPicturesUploadOneThree(files: HashMap<String, File>,
                                 showLoading : Boolean){
        val type = "image/*".toMediaTypeOrNull()
        val fileOne = files.getValue("imgOne")
        val file2 = files.getValue("imgTwo")
        val file3 = files.getValue("imgThree")
        val parts = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "file",
                fileOne.name, fileOne.asRequestBody(type)
            )
            .build()
        mApiService.picturesUploadProperty(parts)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this,showLoading,"正在上传图片..."){
                override fun onSuccess(data: String) {
                    mView.onPicturesUploadSuccessThreeOne(data,file2,file3)
                }
            })
    }
    /**
     * Middle step of the three-picture chain: uploads file2 and passes file3 along in the callback
     * for requestPicturesUploadThreeThree.
     */
    fun requestPicturesUploadThreeTwo(file2: File,file3 : File,
                                      showLoading : Boolean){
        val type = "image/*".toMediaTypeOrNull()
        val parts = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "file",
                file2.name, file2.asRequestBody(type)
            )
            .build()
        mApiService.picturesUploadProperty(parts)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this,showLoading,"正在上传图片..."){
                override fun onSuccess(data: String) {
                    mView.onPicturesUploadSuccessThreeTwo(data,file3)
                }
            })
    }
    /**
     * Last step of the three-picture chain, reporting through onPicturesUploadSuccessThreeThree.
     */
    fun requestPicturesUploadThreeThree(file: File,
                                    showLoading : Boolean){
        val type = "image/*".toMediaTypeOrNull()
        val parts = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "file",
                file.name, file.asRequestBody(type)
            )
            .build()
        mApiService.picturesUploadProperty(parts)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<String>(this,showLoading,"正在上传图片..."){
                override fun onSuccess(data: String) {
                    mView.onPicturesUploadSuccessThreeThree(data)
                }
            })
    }
}
