/*
 * Immutable value type for the fields of one order; only skuId and groupId accept null, and every
 * other field is required.
 */
package com.seltanex.SmartPark.bean

data class OrderData(
    val productId: String,
    val quantity: Int,
    val skuId: String?,
    val memberReceiveAddressId: String,
    val orderType: String,
    val groupId: String?,
    val groupBuyPromotionID: String,
    val mentionBesId: String,
    val deliverType: String,
    val mentionTime: String,
    val reciveName: String,
    val receivePhone: String
)
