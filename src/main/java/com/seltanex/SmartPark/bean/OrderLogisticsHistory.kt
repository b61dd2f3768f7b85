package com.seltanex.SmartPark.bean

/**
 * 订单物流/操作记录
 */
data class OrderLogisticsHistory(
    val id: Int,
    val orderId: Int,
    val orderStatus: Int,
    val note: String,
    val createTime: String
)
