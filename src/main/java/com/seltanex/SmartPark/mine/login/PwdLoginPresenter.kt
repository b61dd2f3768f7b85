/*
 * Handles password login and external-account login for PwdLoginActivity. requestLogin checks the
 * fields locally, sends the credentials, and on success stores the returned profile and tokens
 * before calling onLoginSuccess, which makes the view call requestQuarterList. wxLogin stores the
 * same fields itself and calls requestQuarterList directly, unless the server returns code 1, in
 * which case the view is sent to wxBind. requestQuarterList saves the first community as the
 * current one and ends the flow through onQuarterListSuccess.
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
import com.seltanex.SmartPark.bean.LoginBackData
import com.seltanex.SmartPark.util.PreferenceManager

import io.reactivex.functions.Consumer

class PwdLoginPresenter : BasePresenter<PwdLoginActivity>() {
    /**
     * One instance from App is shared by all three flows, so a later write replaces an earlier one
     * for the same key.
     */
    private var preferenceManager: PreferenceManager = App.getPreferenceManager()

    fun requestLogin(showLoading:Boolean,username:String,password:String,type:String,mac:String){
        if (username.isEmpty()||password.isEmpty()){
            mView.onLoginError()
        }else {
            mApiService.login(username,password,type,mac)
                    .compose(RxSchedulers.compose())
                    .subscribe(object :BaseObserver<LoginBack>(this,showLoading){
                        override fun onSuccess(data: LoginBack) {
                            // Every field is written before onLoginSuccess because the view goes
                            // straight on to requestQuarterList, which then overwrites ownerId.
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

                        // A response delivered to _onSuccess is reported to the user as a wrong
                        // password.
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
                            preferenceManager.saveCommunityName(data[0].name)
                            // The first item's ownerId replaces the value stored at login: a login
                            // ownerId of 5 followed by a data[0].ownerId of 8 leaves 8.
                            preferenceManager.saveOwnerId(data[0].ownerId)
                            preferenceManager.saveQuartersId(data[0].quartersId)

                            //仅保留第一次登录存储的小区列表
                            if (preferenceManager.getCommunityNameList().isEmpty()){
                                val g = Gson()
                                val s = g.toJson(data)
                                preferenceManager.saveCommunityNameList(s)
                            }
                        }
                        // Also reached for an empty list, where nothing is saved and the view
                        // still finishes.
                        mView.onQuarterListSuccess(data)
                    }
                })
    }

    fun wxLogin(wxid:String) {
        mApiService.wxLogin(wxid)
                .compose(RxSchedulers.compose())
                .subscribe(Consumer {
                    val g = Gson()
                    // Serializing the emitted value with Gson and parsing it back turns it into
                    // LoginBackData whatever its declared type, which gives access to code and
                    // data.
                    val json = g.toJson(it)
                    val loginBackData = g.fromJson(json, LoginBackData::class.java)
                    // Code 1 leads to wxBind with nothing stored. Any other code is treated as a
                    // login and reads loginBackData.data, so that object must be present.
                    if (loginBackData.code == 1){
                        mView.wxBind()
                    }else{
                        preferenceManager.saveIsLogin(true)
                        preferenceManager.saveUserPic(loginBackData.data.headUrl)
                        preferenceManager.saveUserPhone(loginBackData.data.mobile)
                        preferenceManager.saveOwnerId(loginBackData.data.ownerId)
                        preferenceManager.saveNickName(loginBackData.data.nickName)
                        preferenceManager.saveFullName(loginBackData.data.fullName)
                        preferenceManager.saveLoginToken(loginBackData.data.loginToken)
                        preferenceManager.saveAppLoginToken(loginBackData.data.appLoginToken)
                        preferenceManager.saveSex(loginBackData.data.sex)
                        preferenceManager.saveType(loginBackData.data.type)
                        preferenceManager.saveUserIdCard(loginBackData.data.idcard)
                        // Unlike requestLogin, this path skips onLoginSuccess and goes straight to
                        // the quarter list.
                        requestQuarterList(true)
                    }

                },Consumer {

                })
    }
}
