/*
 * Immutable order record; no field accepts null, and payAmount is a String while siglePrice is a
 * Double.
 */
package com.seltanex.SmartPark.bean

data class OrderInfo(
    val createTime: String,
    val devilerId: String,
    val orderId: String,
    val payAmount: String,
    val qunatity: Int,
    val siglePrice: Double,
    val stageId: String,
    val stageName: String,
    val state: Int,
    val userId: String
)
