/*
 * Chains the server calls behind the password-reset screen: reset the password, log in with the
 * new one, then load the community list. Each request goes through mApiService with
 * RxSchedulers.compose() and a BaseObserver bound to this presenter, and only the success path is
 * handled here. Each success either starts the next request or calls back into the
 * ForgetPassWordActivity held in mView. Login and community results are written to the shared
 * PreferenceManager before the view is notified.
 */
package com.seltanex.SmartPark.mine.login

import com.google.gson.Gson
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.bean.LoginBack
import com.seltanex.SmartPark.util.PreferenceManager

class ForgetPassWordPresenter : BasePresenter<ForgetPassWordActivity>(){

    /**
     * 忘记密码
     */
    fun requestForgetPassWord(showLoading: Boolean,code:String,phone:String,passWord:String) {
        mApiService.forgetPassWord(code,phone,passWord)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this@ForgetPassWordPresenter, showLoading) {
                override fun onSuccess(data: Any) {
                   // The new password is used at once to log in. The phone is passed as both
                   // username and mac, and type is fixed to "Android"; loading is not shown for
                   // this follow-up call.
                   requestLogin(false,phone,passWord,"Android",phone)
                }
            })
    }

    /**
     * 验证码
     */
    fun requestGetCode(showLoading: Boolean,phone:String) {
        mApiService.getCode(phone)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this@ForgetPassWordPresenter, showLoading) {
                override fun onSuccess(data: Any) {
                    // The raw response is passed through unchanged, and the activity uses it only
                    // as the signal to start its countdown.
                    mView.onGetCodeSuccess(data)
                }
            })
    }

    /**
     * 登录
     */
    fun requestLogin(showLoading: Boolean,username:String,password:String,type:String,mac:String) {
        mApiService.login(username,password,type,mac)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<LoginBack>(this@ForgetPassWordPresenter, showLoading) {
                override fun onSuccess(data: LoginBack) {
                    // The login flag and every profile field from LoginBack are saved before
                    // onLoginSuccess is called, so they are already stored when the view reacts.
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
            })
    }

    /**
     * 获取小区列表
     */
    fun requestQuarterList(showLoading: Boolean) {
        mApiService.getQuarterList()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<CommunityItem>>(this@ForgetPassWordPresenter, showLoading) {
                override fun onSuccess(data: List<CommunityItem>) {
                    // An empty list skips all saving but still reaches onQuarterListSuccess below.
                    if (data.size > 0) {
                        preferenceManager.saveCommunityName(data[0].name)
                        // The first community's ownerId overwrites the one saved at login. With
                        // three communities returned, for example, the first one's name, ownerId
                        // and quartersId become the current values.
                        preferenceManager.saveOwnerId(data[0].ownerId)
                        preferenceManager.saveQuartersId(data[0].quartersId)
                        //保存所有数据
                        val communityNameList = preferenceManager.communityNameList
                        // The full list is written as JSON only when no list is stored yet, so an
                        // existing stored list stays unchanged even if the server returns a
                        // different one.
                        if (communityNameList.isEmpty()) {
                            val json = Gson().toJson(data)
                            preferenceManager.saveCommunityNameList(json)
                        }
                    }
                    mView.onQuarterListSuccess(data)
                }

            })
    }

    /**
     * This is set at construction, so it is ready before any request method can run, even though
     * it is declared after them.
     */
    private var preferenceManager: PreferenceManager = App.getPreferenceManager()


}
