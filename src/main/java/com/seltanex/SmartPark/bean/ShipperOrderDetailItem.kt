/*
 * Immutable record of one order detail, holding the receiver's name and phone, the shipper, the
 * logistic code and an Int state.
 */
package com.seltanex.SmartPark.bean

data class ShipperOrderDetailItem(
    val createTime: String,
    val deliverPhone: Any,
    val ebusinessId: Any,
    val id: String,
    val isLeave: Any,
    val leaveTime: Any,
    val logisticCode: String,
    val orderId: String,
    val otype: Any,
    val reciverName: String,
    val reciverPhone: String,
    val shipperCode: String,
    val shipperName: String,
    val stageId: String,
    val state: Int,
    val success: Any
)
