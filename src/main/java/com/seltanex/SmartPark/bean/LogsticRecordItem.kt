/*
 * One record with order, shipper, stage and payment fields, nearly all held as raw strings.
 */
package com.seltanex.SmartPark.bean

data class LogsticRecordItem(
    val commitMobile: Any,
    val createTime: String,
    val dName: String,
    val dPhone: String,
    val dShipperCode: String,
    val dShipperName: String,
    val orderId: String,
    val payAmount: String,
    val qunatity: String,
    val siglePrice: String,
    val stageMan: String,
    val stageName: String,
    val stagePhone: String,
    val state: String,
    val userId: String
)
