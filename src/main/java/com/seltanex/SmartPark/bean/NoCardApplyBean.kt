package com.seltanex.SmartPark.bean

/**
 * 审核
 */
data class NoCardApplyBean(
    var quarters: String,
    var roomNo: String,
    var phone: String,
    var cardConsumption: String,
    var cardBalance: String
)
