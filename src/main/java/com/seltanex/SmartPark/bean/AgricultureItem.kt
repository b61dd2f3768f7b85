package com.seltanex.SmartPark.bean

/**
 * 农业监控入口：id 与图片（或名称）
 */
data class AgricultureItem(val id: String, val pic: String)
