/*
 * Backs WxBindPhoneActivity: it checks the input, calls the API service, stores the results and
 * then calls back into the view. Each request goes through RxSchedulers.compose() and a
 * BaseObserver, and onSuccess is the only path back to mView. A successful bind writes the
 * returned user record to PreferenceManager. The activity then calls requestQuarterList, which
 * makes the first community the current one.
 */
package com.seltanex.SmartPark.wxapi

import com.google.gson.Gson
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.bean.RegistBack
import com.seltanex.SmartPark.util.PreferenceManager

class WxBindPhonePresenter : BasePresenter<WxBindPhoneActivity>(){
    /**
     * Taken from App once, when the presenter is created; every save below goes through it.
     */
    var preferenceManager: PreferenceManager = App.getPreferenceManager()
    /**
     * 获取验证码
     */
    fun requestGetCode(showLoading:Boolean,phone:String) {
        // An empty number stops here with a prompt and no network call.
        if (phone.isEmpty()) {
            mView.onPhoneFail()
        }else{
            // The second argument is a fixed value sent with every code request from this screen.
            mApiService.getTypeCode(phone,"S600")
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, showLoading) {
                    override fun onSuccess(data: Any) {
                        mView.onGetCodeSuccess(data)
                    }
                })
        }
    }

    /**
     * 微信绑定手机号
     */
    fun wxBind(showLoading:Boolean,mobile:String,code:String,sex:String,nickName:String,headUrl:String,wxid:String) {
        // The checks run in order, so when both fields are empty only the phone prompt appears.
        if (mobile.isEmpty()) {
            mView.onPhoneFail()
        }else if (code.isEmpty()) {
            mView.onCodeFail()
        }else{
            // The arguments are in a different order from this method's parameters: wxid comes
            // first and code fourth.
            mApiService.wxBind(wxid,mobile,nickName,code,sex,headUrl)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<RegistBack>(this, showLoading) {
                    override fun onSuccess(data: RegistBack) {
                        // Every field of the returned record is stored before the view is told, so
                        // the screens that follow can read the logged-in user from preferences.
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
    }

    /**
     * 小区列表
     */
    fun requestQuarterList(showLoading:Boolean) {
        mApiService.getQuarterList()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<CommunityItem>>(this, showLoading) {
                override fun onSuccess(data: List<CommunityItem>) {
                    // An empty list stores nothing but still reaches onQuarterListSuccess, so the
                    // app moves to the main screen either way. With three communities, only
                    // data[0] becomes the current one.
                    if (data.size > 0) {
                        preferenceManager.saveCommunityName(data[0].name)
                        // Replaces the owner id saved during wxBind with the owner id of the first
                        // community.
                        preferenceManager.saveOwnerId(data[0].ownerId)
                        preferenceManager.saveQuartersId(data[0].quartersId)
                        //如果本地没有存小区列表数据时才更新
                        //小区列表为空时
                        val saveCommunityNameList = preferenceManager.communityNameList
                        // A saved list is never replaced here; the whole list is written as JSON
                        // only when the stored value is empty.
                        if (saveCommunityNameList.isEmpty())
                        {
                            val gson = Gson()
                            val jsonString = gson.toJson(data)
                            preferenceManager.saveCommunityNameList(jsonString)
                        }
                    }
                    mView.onQuarterListSuccess(data)
                }
            })
    }


}
