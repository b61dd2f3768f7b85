package com.seltanex.SmartPark.bean

/**
 * 充电记录列表
 */
data class ChargeRecord(
    var total: Int,
    var size: Int,
    var pages: Int,
    var current: Int,
    var records: List<ChargeRecordItem>
)
