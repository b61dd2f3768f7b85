/*
 * Pairs a list of LogsticRecordItem entries with the total, size, pages and current counters.
 */
package com.seltanex.SmartPark.bean

data class LogsticRecordData(
    val total: Int,
    val size: String,
    val pages: String,
    val current: Int,
    val records: List<LogsticRecordItem>
)
