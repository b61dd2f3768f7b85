package com.seltanex.SmartPark.bean

/**
 * 充电接口
 */
data class CellChargingInterface(
    val id: Int,
    val code: String,
    val lineId: Int,
    val state: Int,
    var power: String,
    var time: String,
    var createTime: String,
    var updateTime: String
)
