/*
 * Immutable date-time split into separate numeric fields, alongside a single Long time value.
 */
package com.seltanex.SmartPark.bean

data class VDateTime(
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
