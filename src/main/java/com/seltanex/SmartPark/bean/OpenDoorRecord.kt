package com.seltanex.SmartPark.bean

/**
 * 开门记录分页
 */
data class OpenDoorRecord(
    val total: Int,
    val size: Int,
    val pages: Int,
    val current: Int,
    var records: MutableList<OpenDoorRecordItem>
)
