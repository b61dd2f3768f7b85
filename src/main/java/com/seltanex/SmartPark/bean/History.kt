/*
 * Immutable history entry; orderId is typed Any, so it takes any non-null value.
 */
package com.seltanex.SmartPark.bean

data class History(
    val createTime: String,
    val id: Int,
    val note: String,
    val operateMan: String,
    val orderId: Any,
    val orderStatus: Int
)
