/*
 * Holds a list of Record items with paging counters, all mutable.
 */
package com.seltanex.SmartPark.bean

data class MyRelease (
        var total: Int,
        var size: Int,
        var pages: Int,
        var current: Int,
        var records: List<Record>
)
