package com.seltanex.SmartPark.wxapi

/**
 * What a WeChat payment is for, kept while WeChat has the request, for WXPayEntryActivity and
 * PayResultSuccessActivity. payFor: "1" recharge, "2" parking, "3" mall order. The parking ids
 * (sid, code, plateNo, carSeqNo) confirm a parking payment.
 */
object WxPayInfo {
    var money: String? = ""
    var payFor = ""
    var sid = ""
    var code = ""
    var plateNo = ""
    var carSeqNo = ""
}
