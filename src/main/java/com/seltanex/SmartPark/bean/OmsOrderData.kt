/*
 * Bundles an order's users, calculated amount, cart promotion items and receive addresses as
 * read-only properties.
 */
package com.seltanex.SmartPark.bean

data class OmsOrderData(
    val besusers: List<Besuser>,
    val calcAmount: CalcAmount,
    val cartPromotionItemList: List<CartPromotionItem>,
    val couponHistoryDetailList: Any,
    val integrationConsumeSetting: Any,
    val memberIntegration: Any,
    val memberReceiveAddressList: List<MemberReceiveAddress>,
    val pmsFeightTemplate: PmsFeightTemplate,
    val isMention: String
)
