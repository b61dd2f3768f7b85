/*
 * Holds one ordered product as an immutable value, pairing product details with its price,
 * quantity, discount amounts and gift values.
 */
package com.seltanex.SmartPark.bean

/**
 * As a data class, equals, hashCode and copy cover every constructor field, Any-typed ones
 * included.
 */
data class OrderItem(
    val couponAmount: Any,
    val giftGrowth: Int,
    val giftIntegration: Int,
    val id: Int,
    val integrationAmount: Double,
    val orderId: Int,
    val orderSn: String,
    val productAttr: Any,
    val productBrand: String,
    val productCategoryId: Int,
    val productId: Int,
    val productName: String,
    val productPic: String,
    val productPrice: Double,
    val productQuantity: Int,
    val productSkuCode: Any,
    val productSkuId: Any,
    val productSn: String,
    val promotionAmount: Double,
    val promotionName: String,
    val realAmount: Any,
    val sp1: String,
    val sp2: String,
    val sp3: String
)
