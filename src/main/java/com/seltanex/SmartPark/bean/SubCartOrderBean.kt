/*
 * Read-only holder for an order built from cart items, with typed item, receive-address and amount
 * parts alongside many loosely typed fields; equality, hashing and copy use every constructor
 * property.
 */
package com.seltanex.SmartPark.bean

/**
 * Properties typed Any take any non-null value, so readers must cast them; only quantity and total
 * are Int, and isMention is a non-null String.
 */
data class SubCartOrderBean(
    val besItemlist: List<BesItemlist>,
    val besusers: Any,
    val calcAmount: SubCartOrderCalcAmount,
    val cartPromotionItemList: Any,
    val couponHistoryDetailList: Any,
    val groupBuyPromotionID: Any,
    val groupId: Any,
    val integrationConsumeSetting: Any,
    val isPrime: Any,
    val memberIntegration: Any,
    val memberReceiveAddressId: Any,
    val memberReceiveAddressList: List<SubCartOrderMemberReceiveAddress>,
    val orderType: Any,
    val phoneType: Any,
    val pmsFeightTemplate: Any,
    val productId: Any,
    val quantity: Int,
    val skuId: Any,
    val total: Int,
    val isMention:String

)
