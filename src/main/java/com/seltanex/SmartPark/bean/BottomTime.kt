/*
 * Immutable pair of start and end time strings, compared by value.
 */
package com.seltanex.SmartPark.bean

data class BottomTime(
    val startTime: String,
    val endTime: String
)
