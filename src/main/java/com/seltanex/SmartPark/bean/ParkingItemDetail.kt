package com.seltanex.SmartPark.bean

/**
 * "elot": "空车位数",
"rlot": "已停车辆数",
"tlot": "总车位数"
 */
data class ParkingItemDetail(
    var fdetail: String,
    val elot: Int,
    val pname: String,
    val rlot: Int,
    val tlot: Int,
    var purl: String,

)
