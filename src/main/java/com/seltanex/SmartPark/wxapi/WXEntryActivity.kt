/*
 * Receives WeChat's callbacks, and for a successful authorization runs two chained requests. The
 * returned code is exchanged for an access token and openid, and those two then fetch the user's
 * profile. Each failure shows a toast, and every path ends in finish(). A cancelled login, a
 * non-login response or any incoming request closes the screen silently.
 */
package com.seltanex.SmartPark.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.util.ToastUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat hands its login (and share) answers to this screen. An authorized login is turned into
 * the user's openid, nickname, avatar and sex through api.weixin.qq.com, stored in WxLoginInfo with
 * wxLoginType 1, and this screen closes: PwdLoginActivity, resumed below it, then logs in with the
 * openid or opens WxBindPhoneActivity.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private val appId = "WX_APP_ID_PLACEHOLDER"
    private val appSecret = "WX_APP_SECRET_PLACEHOLDER"

    private lateinit var iwxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iwxApi = WXAPIFactory.createWXAPI(this, appId, false)
        // handleIntent returns false when the intent holds nothing for the SDK; then no callback
        // would arrive to close the screen.
        if (!iwxApi.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() in step with the intent being handled.
        setIntent(intent)
        iwxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Only an authorization response with ERR_OK continues, and the screen stays open until
        // both requests end.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            requestAccessToken(resp.code)
        } else {
            if (resp is SendAuth.Resp && resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showLong("微信授权失败")
            }
            finish()
        }
    }

    private fun requestAccessToken(code: String) {
        Api.wxService.getAccessToken(appId, appSecret, code, "authorization_code")
            .compose(RxSchedulers.compose())
            .subscribe({
                // The body is turned into a JSON tree so its fields can be checked by name. A body
                // lacking either field, such as an error reply, goes to the else branch.
                val json = Gson().toJsonTree(it) as JsonObject
                if (json.has("access_token") && json.has("openid")) {
                    requestUserinfo(json.get("access_token").asString, json.get("openid").asString)
                } else {
                    ToastUtil.showLong("微信授权失败")
                    finish()
                }
            }, {
                ToastUtil.showLong("微信授权失败")
                finish()
            })
    }

    private fun requestUserinfo(accessToken: String, openid: String) {
        Api.wxService.getUserinfo(accessToken, openid)
            .compose(RxSchedulers.compose())
            .subscribe({
                val json = Gson().toJsonTree(it) as JsonObject
                WxLoginInfo.wxid = openid
                // A missing nickname or avatar becomes an empty string.
                WxLoginInfo.nickName = if (json.has("nickname")) json.get("nickname").asString else ""
                WxLoginInfo.headimgurl = if (json.has("headimgurl")) json.get("headimgurl").asString else ""
                // WeChat gives 1 for male and 2 for female; the app keeps the sex as text.
                WxLoginInfo.sex = if (json.has("sex") && json.get("sex").asInt == 2) "女" else "男"
                // Set after every other field, so code that checks for wxLoginType 1 finds the
                // profile already filled in.
                WxLoginInfo.wxLoginType = 1
                finish()
            }, {
                ToastUtil.showLong("微信授权失败")
                finish()
            })
    }
}
