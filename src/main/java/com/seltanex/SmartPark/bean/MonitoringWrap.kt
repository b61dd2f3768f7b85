/*
 * Wraps one page of MonitoringItem records with its paging counters.
 */
package com.seltanex.SmartPark.bean

data class MonitoringWrap(
	val total: Int,
	val size: Int,
	val pages: Int,
	val current: Int,
	val records: List<MonitoringItem>,
)
