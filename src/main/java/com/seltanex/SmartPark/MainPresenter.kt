/*
 * Sends the main screen's network requests through mApiService and passes the results to the view
 * (mView) or shows them as toasts. Requests subscribed with BaseObserver get its loading indicator
 * and its check of the response code. checkPush and sendToken subscribe with plain lambdas, so
 * they skip both. preferenceManager is fetched once from App when the presenter is built, and it
 * is wiped when the phone check fails.
 */
package com.seltanex.SmartPark

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.util.PreferenceManager
import com.seltanex.SmartPark.util.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MainPresenter : BasePresenter<MainActivity>() {

    /**
     * Taken from App when the presenter is created; requestCheckPhone clears it on a failed check.
     */
    private var preferenceManager: PreferenceManager = App.getPreferenceManager()

    /**
     * 验证手机号有效
     */
    fun requestCheckPhone(showLoading: Boolean, mac: String, type: String) {
        // Both success callbacks are empty, so only a failure code has an effect. Per
        // BaseObserver.dealNext, that is any code other than 0 or 1001. It wipes stored
        // preferences and hands the server message to the view's onCheckPhoneSuccess instead of
        // showing the default toast.
        mApiService.checkPhone(mac, type)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, showLoading) {
                    override fun onSuccess(data: Any) {}

                    override fun _onSuccess(t: Response<Any>) {}

                    override fun onFailed(t: Response<Any>) {
                        preferenceManager.clear()
                        mView.onCheckPhoneSuccess(t.msg)
                    }
                })
    }


    /**
     * 获取小区列表
     */
    fun requestQuarterList(showLoading: Boolean) {
        // Only a non-null list reaches the view; a success with null data goes to the inherited
        // _onSuccess, which does nothing.
        mApiService.getQuarterList()
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<List<CommunityItem>>(this, showLoading) {
                    override fun onSuccess(data: List<CommunityItem>) {
                        mView.onQuarterListSuccess(data)
                    }
                })
    }

    //检查推送，失败时提示服务端返回的信息
    @SuppressLint("CheckResult")
    fun checkPush(callLogId: String,callNo: String) {
        mApiService.checkPush(callLogId,callNo)
                .compose(RxSchedulers.compose())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The result is converted to JSON and back so it can be read as UsualDescBean
                    // whatever its declared type. A code other than 0 shows msg as a long toast,
                    // code 0 shows nothing, and errors are ignored.
                    val gson = Gson()
                    val json = gson.toJson(it)
                    val bean = gson.fromJson(json, UsualDescBean::class.java)
                    if (bean.code != 0) {
                        ToastUtil.showLong(bean.msg)
                    }
                }, {

                })
    }

    @SuppressLint("CheckResult")
    fun sendToken(type: String,token:String) {
        // Arguments are passed as token then type, the reverse of this method's parameter order;
        // results and errors are both ignored.
        mApiService.sendToken(token,type)
                .compose(RxSchedulers.compose())
                .subscribe({

                }, {

                })
    }

    //是否有新消息
    @SuppressLint("CheckResult")
    fun havNewMsg() {
        // Loading is off, so no indicator is shown. toInt drops any fraction, so a count of 2.7
        // reaches initNewMsg as 2.
        mApiService.havNewMsg()
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Number>(this, false) {
                    override fun onSuccess(data: Number) {
                        val result = data.toInt()
                        mView.initNewMsg(result)
                    }
                })
    }

}
