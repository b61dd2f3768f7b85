/*
 * Validates sign-up input and chains the screen's network calls: getCode for a verification code,
 * then regist, an automatic login with the same mobile and password, and finally the quarter list.
 * Each call goes through RxSchedulers.compose and a BaseObserver, and only the onSuccess path is
 * handled here, each one forwarding to a RegisteredActivity callback through mView. The login and
 * quarter results are written into PreferenceManager.
 */
package com.seltanex.SmartPark.mine.registered

import com.google.gson.Gson
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.bean.LoginBack
import com.seltanex.SmartPark.bean.RegistBack
import com.seltanex.SmartPark.util.PreferenceManager

class RegisteredPresenter : BasePresenter<RegisteredActivity>() {

    /**
     * Preferences wrapper taken from App, which the login and quarter-list results are written to.
     */
    internal var preferenceManager: PreferenceManager = App.getPreferenceManager()

    fun requestGetCode(showLoading: Boolean, phone: String) {
        // Only the length is checked, not whether the characters are digits; for example, a
        // 10-character input calls onPhoneFail and sends no request.
        if(phone.isEmpty() || phone.length != 11){
            mView.onPhoneFail()
        }else {
            mApiService.getCode(phone)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, showLoading) {
                    override fun onSuccess(data: Any) {
                        mView.onGetCodeSuccess(data)
                    }
                })
        }
    }

    fun requestRegister(showLoading: Boolean, mobile: String, code: String, password: String) {
        // The checks run in the order phone, code, password, and only the first failure is
        // reported; for example, a valid phone with an empty code and a 3-character password
        // reports only onCodeFail.
        if(mobile.isEmpty() || mobile.length != 11){
            mView.onPhoneFail()
        }else if(code.isEmpty()){
            mView.onCodeFail()
        }else if(password.isEmpty() || password.length < 6){
            mView.onPassWordFail()
        }else {
            mApiService.regist(mobile, code, password)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<RegistBack>(this, showLoading) {
                    // After registering, this logs in without a loading indicator, passing
                    // "Android" as the type and the mobile number as the mac argument.
                    override fun onSuccess(data: RegistBack) {
                        mView.onRegisterSuccess()
                        // Sign in with the newly registered account
                        requestLogin(false, mobile, password, "Android", mobile)
                    }
                })
        }
    }

    fun requestLogin(showLoading: Boolean, username: String, password: String, type: String, mac: String) {
        mApiService.login(username, password, type, mac)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<LoginBack>(this, showLoading) {
                // Saves the returned profile and tokens, and then tells the view, which in turn
                // requests the quarter list.
                override fun onSuccess(data: LoginBack) {
                    preferenceManager.saveIsLogin(true)
                    preferenceManager.saveUserPic(data.headUrl)
                    preferenceManager.saveUserPhone(data.mobile)
                    preferenceManager.saveOwnerId(data.ownerId)
                    preferenceManager.saveNickName(data.nickName)
                    preferenceManager.saveFullName(data.fullName)
                    preferenceManager.saveLoginToken(data.loginToken)
                    preferenceManager.saveAppLoginToken(data.appLoginToken)
                    // A sex value of "0" is replaced with a fixed label before saving; any other
                    // value is saved exactly as received.
                    if (data.sex == "0") {
                        data.sex = "男"
                    }
                    preferenceManager.saveSex(data.sex)
                    preferenceManager.saveType(data.type)
                    preferenceManager.saveUserIdCard(data.idcard)
                    mView.onLoginSuccess()
                }

            })
    }

    fun requestQuarterList(showLoading: Boolean) {
        mApiService.getQuarterList()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<CommunityItem>>(this, showLoading) {
                override fun onSuccess(data: List<CommunityItem>) {
                    // With an empty list nothing is saved, but the view is still notified, so the
                    // screen still moves on to MainActivity.
                    if(data.size > 0) {
                        preferenceManager.saveCommunityName(data[0].name)
                        // The first community becomes the current one, and this overwrites the
                        // ownerId that was saved at login.
                        preferenceManager.saveOwnerId(data[0].ownerId)
                        preferenceManager.saveQuartersId(data[0].quartersId)
                        val jsonCommunity = preferenceManager.communityNameList
                        // The whole list is stored as JSON only when no list is stored yet, so an
                        // existing stored list is kept unchanged.
                        if (jsonCommunity.isEmpty()) {
                            val gson = Gson()
                            val json = gson.toJson(data)
                            preferenceManager.saveCommunityNameList(json)
                        }
                    }
                    mView.onQuarterListSuccess(data)
                }

            })
    }

}
