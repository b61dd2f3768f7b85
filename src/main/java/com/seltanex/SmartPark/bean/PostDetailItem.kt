/*
 * Holds one product entry's values as an immutable record, pairing typed product fields with
 * loosely typed amount, order and attribute fields.
 */
package com.seltanex.SmartPark.bean

/**
 * Fields typed Any take a value of any type but never null, and the data class bases equality,
 * hashing and copy on every constructor property.
 */
data class PostDetailItem(

    val couponAmount: Any,
    val giftGrowth: Any,
    val giftIntegration: Any,
    val id: Int,
    val integrationAmount: Any,
    val orderId: Any,
    val orderSn: Any,
    val productAttr: Any,
    val productBrand: String,
    val productCategoryId: Any,
    val productId: Int,
    val productName: String,
    val productPic: String,
    val productPrice: Double,
    val productQuantity: Int,
    val productSkuCode: Any,
    val productSkuId: Any,
    val productSn: String,
    val promotionAmount: Any,
    val promotionName: Any,
    val realAmount: Any,
    val sp1: Any,
    val sp2: Any,
    val sp3: Any
)
