package com.seltanex.SmartPark.bean

/**
 * 读取储值卡信息
 */
data class CellCharging(
    val id: Int,
    val cardNum: String,
    var cardType: String,
    val cardBalance: String,
    val chargeBalance: String,
    val createTime: String,
    var updateTime: String,
    val uid: String,
    var userName: String,
    var havePayWord: String,
)
