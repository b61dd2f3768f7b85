/*
 * Holds one record's fields as an immutable value object; fields typed Any accept any value, so no
 * type is checked at compile time.
 */
package com.seltanex.SmartPark.bean

data class BulkManageRecord(
val createTime: String,
val deliverPhone: Any,
val ebusinessId: Any,
val id: String,
val isLeave: Int,
val leaveTime: Any,
val logisticCode: String,
val orderId: String,
val otype: Any,
val reciverName: Any,
val reciverPhone: String,
val shipperCode: String,
val shipperName: String,
val stageId: String,
val state: Int,
val success: Any
)
