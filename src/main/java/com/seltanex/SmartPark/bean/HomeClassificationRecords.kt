/*
 * Holds a mutable list of HomeClassificationItem with four integer counters.
 */
package com.seltanex.SmartPark.bean

data class HomeClassificationRecords(
    var total:Int,
    var size:Int,
    var pages:Int,
    var current:Int,
    var records:MutableList<HomeClassificationItem>
)
