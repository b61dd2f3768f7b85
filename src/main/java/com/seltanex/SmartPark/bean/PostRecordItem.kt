/*
 * Holds one order record with recipient contact details, order number, stage and creation time;
 * ids and remark are typed Any.
 */
package com.seltanex.SmartPark.bean

data class PostRecordItem(
    val createTime: String,
    val id: Any,
    val orderId: Any,
    val orderSn: String,
    val otype: Any,
    val receiveAddr: String,
    val receiveName: String,
    val receivePhone: String,
    val remark: Any,
    val stageId: Any,
    val stageName: String
)
