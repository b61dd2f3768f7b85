package com.seltanex.SmartPark.pushBean

/**
 * 商城商品推送: the product to open.
 */
data class ProductPushBean(val productId: String?)
