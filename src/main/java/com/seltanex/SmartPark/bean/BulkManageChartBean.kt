/*
 * Immutable chart data combining an Alltotal, a Last15total list, a Last30total and a stage id
 * string.
 */
package com.seltanex.SmartPark.bean

data class BulkManageChartBean(
    val alltotal: Alltotal,
    val last15total: List<Last15total>,
    val last30total: Last30total,
    val stageId: String
)
