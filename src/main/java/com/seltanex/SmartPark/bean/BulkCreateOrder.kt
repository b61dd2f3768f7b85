/*
 * Immutable pairing of a code URL string with its OrderInfo, compared by value.
 */
package com.seltanex.SmartPark.bean

data class BulkCreateOrder(
    val codeUrl: String,
    val orderInfo: OrderInfo
)
