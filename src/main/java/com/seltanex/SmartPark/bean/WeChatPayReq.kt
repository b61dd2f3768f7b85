/*
 * Carries a WeChat Pay result: status and error codes, merchant identifiers, signature, raw XML,
 * prepay identifier and payment URLs.
 */
package com.seltanex.SmartPark.bean

/**
 * The error, sub-merchant and mwebUrl fields are var; all others are fixed at construction.
 */
data class WeChatPayReq(
    val returnCode: String,            // 返回状态码
    val returnMsg: String,
    val resultCode: String,
    var errCode: String,
    var errCodeDes: String,

    val appid: String,
    val mchId: String,                  // 商户号
    var subAppId: String,
    var subMchId: String,

    val nonceStr: String,
    val sign: String,                   // 签名

    val xmlString: String,
    val prepayId: String,               // 微信生成的预支付会话标识
    val tradeType: String,              // 支付类型
    var mwebUrl: String,
    val codeURL: String
)
