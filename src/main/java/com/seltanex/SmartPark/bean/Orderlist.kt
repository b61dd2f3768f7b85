package com.seltanex.SmartPark.bean

/**
 * 生成订单结果里的单个订单
 */
data class Orderlist(
    val order: Order,
    val orderItemList: List<OrderItem>
)
