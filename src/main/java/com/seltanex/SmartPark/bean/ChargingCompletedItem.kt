package com.seltanex.SmartPark.bean

/**
  充电完成实体类
 */
data class ChargingCompletedItem(
    /**
     * id
     */
    var id: String,
    /**
     * 编号
     */
    var num: String,
    /**
     * 充电时间
     */
    var chargingDate: String,
    /**
     * 充电设备
     */
    var  chargingDevice: String,
    /**
     * 充电状态
     */
    var chargingStatus: String
)
