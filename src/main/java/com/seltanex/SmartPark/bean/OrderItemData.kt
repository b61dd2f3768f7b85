/*
 * Pairs a list of OrderRecord values with four integer fields.
 */
package com.seltanex.SmartPark.bean

data class OrderItemData(
    val current: Int,
    val pages: Int,
    val records: List<OrderRecord>,
    val size: Int,
    val total: Int
)
