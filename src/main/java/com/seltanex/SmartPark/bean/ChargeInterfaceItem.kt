package com.seltanex.SmartPark.bean

/**
 * 充电接口列表
 */
data class ChargeInterfaceItem(
    var id: String,
    var num: String,
    var chargeStatus: String
)
