package com.seltanex.SmartPark.wxapi

/**
 * The WeChat user WXEntryActivity fetched after an authorized login. wxLoginType 1 tells
 * PwdLoginActivity, on its next resume, to log in with wxid; it resets it to 0.
 */
object WxLoginInfo {
    var wxLoginType = 0
    var wxid = ""
    var headimgurl = ""
    var nickName = ""
    var sex = ""
}
