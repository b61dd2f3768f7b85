/*
 * Holds one cart line item's product, member, price and quantity values as an immutable data class
 * compared by value.
 */
package com.seltanex.SmartPark.bean

/**
 * Fields typed Any must be non-null, and reading them needs a cast or type check; ischecked is a
 * String, not a Boolean.
 */
data class SubCartOrderItemlist(
    val besId: Int,
    val createDate: String,
    val deleteStatus: Int,
    val id: Int,
    val ischecked: String,
    val memberId: String,
    val memberNickname: String,
    val modifyDate: Any,
    val price: Double,
    val productAttr: Any,
    val productBrand: Any,
    val productCategoryId: Int,
    val productId: Int,
    val productName: String,
    val productPic: String,
    val productSkuCode: Any,
    val productSkuId: Int,
    val productSn: String,
    val productSubTitle: String,
    val quantity: Int,
    val sp1: String,
    val sp2: String,
    val sp3: String
)
