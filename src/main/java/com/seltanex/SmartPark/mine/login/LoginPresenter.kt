/*
 * Runs the verification-code login screen: it asks the server to send a code, exchanges phone and
 * code for a LoginBack, and fetches the community list. Each request goes through
 * RxSchedulers.compose() and a BaseObserver bound to this presenter, and results go back to the
 * LoginActivity in mView. A successful login stores the profile and tokens in the shared
 * PreferenceManager, and the list request then overwrites part of that state, so login is expected
 * to run before the list request.
 */
package com.seltanex.SmartPark.mine.login

import com.google.gson.Gson
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.bean.LoginBack
import com.seltanex.SmartPark.util.PreferenceManager

class LoginPresenter : BasePresenter<LoginActivity>() {
    /**
     * Taken from App when the presenter is built; every success handler below writes through this
     * same instance.
     */
    private var preferenceManager: PreferenceManager = App.getPreferenceManager()


    fun requestGetCode(showLoading:Boolean,phone:String) {
        // An empty phone is rejected locally with onOldCodePhoneFail, and no request is sent.
        if (phone.isEmpty()){
            mView.onOldCodePhoneFail()
        }else {
            // The "sms_" argument is passed through unchanged, and the response body goes to the
            // view without any check.
            mApiService.getTypeCode(phone, "sms_")
                    .compose(RxSchedulers.compose())
                    .subscribe(object :BaseObserver<Any>(this,showLoading){
                        override fun onSuccess(data: Any) {
                            mView.onGetCodeSuccess(data)
                        }

                    })
        }
    }

    fun requestLogin(showLoading:Boolean,username:String,code:String) {
        if (username.isEmpty()||code.isEmpty()){
            mView.onLoginError()
        }else {
            mApiService.codeLogin(code,username)
                    .compose(RxSchedulers.compose())
                    .subscribe(object :BaseObserver<LoginBack>(this,showLoading){
                        override fun onSuccess(data: LoginBack) {
                            // Every field is saved before onLoginSuccess, so the view can read the
                            // stored token and ids as soon as it is told.
                            preferenceManager.saveIsLogin(true)
                            preferenceManager.saveUserPic(data.headUrl)
                            preferenceManager.saveUserPhone(data.mobile)
                            preferenceManager.saveOwnerId(data.ownerId)
                            preferenceManager.saveNickName(data.nickName)
                            preferenceManager.saveFullName(data.fullName)
                            preferenceManager.saveLoginToken(data.loginToken)
                            preferenceManager.saveAppLoginToken(data.appLoginToken)
                            preferenceManager.saveSex(data.sex)
                            preferenceManager.saveType(data.type)
                            preferenceManager.saveUserIdCard(data.idcard)
                            mView.onLoginSuccess()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }

                        override fun onFailed(t: Response<LoginBack>) {
                            super.onFailed(t)
                        }

                        // A response delivered to _onSuccess is shown to the user as a password
                        // error, not as a login.
                        override fun _onSuccess(t: Response<LoginBack>) {
                            mView.onLoginPassWordError()
                        }
                    })
        }
    }

    fun requestQuarterList(showLoading: Boolean) {
        mApiService.getQuarterList()
                .compose(RxSchedulers.compose())
                .subscribe(object :BaseObserver<List<CommunityItem>>(this,showLoading){
                    override fun onSuccess(data: List<CommunityItem>) {
                        if (data.isNotEmpty()){
                            // Only the first community is stored as current, and its ownerId
                            // replaces the one saved at login: a login ownerId of 5 followed by a
                            // data[0].ownerId of 8 leaves 8.
                            preferenceManager.saveCommunityName(data[0].name)
                            preferenceManager.saveOwnerId(data[0].ownerId)
                            preferenceManager.saveQuartersId(data[0].quartersId)

                            //仅保留第一次登录存储的小区列表
                            if (preferenceManager.getCommunityNameList().isEmpty()){
                                val g = Gson()
                                val s = g.toJson(data)
                                preferenceManager.saveCommunityNameList(s)
                            }
                        }
                        // Also called for an empty list, in which case no preference is written.
                        mView.onQuarterListSuccess(data)
                    }
                })
    }
}
