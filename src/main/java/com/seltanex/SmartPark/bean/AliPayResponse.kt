/*
 * Holds the fields of an Alipay app-pay response, every value kept as a string.
 */
package com.seltanex.SmartPark.bean

data class AliPayResponse(
    val code : String,
    val msg : String,
    val app_id : String,
    val out_trade_no : String,
    val trade_no : String,
    val total_amount : String,
    val seller_id : String,
    val charset : String,
    val timestamp : String
)
