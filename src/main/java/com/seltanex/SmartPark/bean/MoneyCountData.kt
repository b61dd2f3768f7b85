package com.seltanex.SmartPark.bean

/**
 * 金额计算需要的参数
 */
data class MoneyCountData(
        var productId: String,     //商品ID
        var quantity: Int,       //商品数量
        var skuId: String,         //skuId
        var memberReceiveAddressId: String,    //memberReceiveAddress ID
        var orderType: String,
        var groupId: String,
        var groupBuyPromotionID: String


)
