package com.seltanex.SmartPark.bean

/**
 * Holds one page of CommunityHotsRecord entries with total, size, pages and current counts.
 */
data class CommunityHots(
    var total: Int,
    var size: Int,
    var pages: Int,
    var current: Int,
    var records: List<CommunityHotsRecord>
)
