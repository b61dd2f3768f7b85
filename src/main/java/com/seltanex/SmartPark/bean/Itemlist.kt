/*
 * Holds one product line of an order as an immutable value, carrying product, SKU, quantity, price
 * and promotion details.
 */
package com.seltanex.SmartPark.bean

/**
 * All 24 properties are required constructor values with no defaults, and equality compares every
 * one of them. couponAmount, productAttr, productPrice, realAmount and sp1 to sp3 are typed Any,
 * so callers must check or cast their runtime type before doing arithmetic on them.
 */
data class Itemlist(
        val couponAmount: Any,
        val giftGrowth: Int,
        val giftIntegration: Int,
        val id: Long,
        val integrationAmount: Int,
        val orderId: Int,
        val orderSn: String,
        val productAttr: Any,
        val productBrand: String,
        val productCategoryId: Int,
        val productId: Int,
        val productName: String,
        val productPic: String,
        val productPrice: Any,
        val productQuantity: Int,
        val productSkuCode: String,
        val productSkuId: Int,
        val productSn: String,
        val promotionAmount: Int,
        val promotionName: String,
        val realAmount: Any,
        val sp1: Any,
        val sp2: Any,
        val sp3: Any
)
