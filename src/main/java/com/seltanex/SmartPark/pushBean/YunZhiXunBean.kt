package com.seltanex.SmartPark.pushBean

/**
 * 云之讯电话转接推送: type "call" names the call to check.
 */
data class YunZhiXunBean(val type: String, val callLogId: String, val callNo: String)
