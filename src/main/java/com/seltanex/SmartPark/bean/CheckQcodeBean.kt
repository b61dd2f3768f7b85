/*
 * Holds one order record with recipient and logistics details; orderId and proName are untyped.
 */
package com.seltanex.SmartPark.bean

data class CheckQcodeBean(
    val createTime: String,
    val isThird: Int,
    val logticName: String,
    val orderId: Any,
    val orderSn: String,
    val proName: Any,
    val receiveName: String,
    val receivePhone: String
)
