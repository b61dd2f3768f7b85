package com.seltanex.SmartPark.bean

/**
 * 商城广告
 */
data class Advertise(
    val id: Int,
    val name: String,
    val pic: String,
    val url: String
)
