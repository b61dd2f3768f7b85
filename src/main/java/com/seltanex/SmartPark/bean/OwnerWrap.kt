package com.seltanex.SmartPark.bean

/**
 * 业主端访客记录分页
 */
data class OwnerWrap(
    val total: Int,
    val size: Int,
    val pages: Int,
    val current: Int,
    var records: MutableList<OwnerRecordsItem>
)
