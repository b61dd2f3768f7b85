package com.seltanex.SmartPark.mine.recharge

/**
 * 支付宝支付结果: the map that PayTask.payV2 returns, read by its three keys. resultStatus "9000"
 * means paid; result is the signed response JSON (alipay_trade_app_pay_response). A missing key
 * reads as "".
 */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String = rawResult?.get("resultStatus") ?: ""
    val result: String = rawResult?.get("result") ?: ""
    val memo: String = rawResult?.get("memo") ?: ""
}
