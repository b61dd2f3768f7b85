package com.seltanex.SmartPark.bean

/**
 * 充电列表
 */
data class Charging(
    var total: Int,
    var size: Int,
    var pages: Int,
    var current: Int,
    var records: List<ChargingItem>
)
