/*
 * Holds a list of BulkManageRecord entries alongside current, pages, size and total integer
 * counters.
 */
package com.seltanex.SmartPark.bean

data class BulkManageData(
    val current: Int,
    val pages: Int,
    val records: List<BulkManageRecord>,
    val size: Int,
    val total: Int
)
