/*
 * Holds one deliverer entry as strings; only price is var, so it alone can change after
 * construction.
 */
package com.seltanex.SmartPark.bean

data class DeliversbystageItem(
    val createTime: String,
    val deliverId: String,
    val deliverName: String,
    val deliverPhone: String,
    val id: String,
    var price: String,
    val shipperCode: String,
    val shipperName: String,
    val stageId: String,
    val state: String
)
