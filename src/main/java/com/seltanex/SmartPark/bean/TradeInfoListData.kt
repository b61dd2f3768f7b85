package com.seltanex.SmartPark.bean

//流水记录数据
data class TradeInfoListData(
    val current: Int,
    val pages: Int,
    val records: List<TradeRecord>,
    val size: Int,
    val total: Int
)
