package com.seltanex.SmartPark.bean

/**
 * 第三方快递单
 */
data class OmsthirdOrder(
    val id: String,
    val logisticCode: String,
    val shipperCode: String,
    val shipperName: String
)
