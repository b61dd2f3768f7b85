/*
 * Pairs an AliPayResponse with the sign and sign_type strings beside it.
 */
package com.seltanex.SmartPark.bean

data class AliPayResult(
    val alipay_trade_app_pay_response: AliPayResponse,
    val sign: String,
    val sign_type: String
)
