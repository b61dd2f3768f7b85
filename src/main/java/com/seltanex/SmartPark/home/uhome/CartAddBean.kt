/*
 * Mutable request body where quantity defaults to 1 and productSkuId to null.
 */
package com.seltanex.SmartPark.home.uhome

/**
 * 加入购物车的请求体
 */
class CartAddBean {
    var memberId: String = ""
    var productSkuId: String? = null
    var productId: String = ""
    var quantity: Int = 1
}
