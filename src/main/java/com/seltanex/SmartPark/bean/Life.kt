/*
 * Mutable paging wrapper holding four integer counters and a MutableList of Record entries.
 */
package com.seltanex.SmartPark.bean

data class Life(
    var total: Int,
    var size: Int,
    var pages: Int,
    var current: Int,
    var records: MutableList<Record>
)
