/*
 * Read-only date-time split into separate integer parts, with time held as a Long beside them.
 */
package com.seltanex.SmartPark.bean

data class LeaveDateTime(
    val date: Int,
    val hours: Int,
    val seconds: Int,
    val month: Int,
    val timezoneOffset: Int,
    val year: Int,
    val minutes: Int,
    val time: Long,
    val day: Int
)
