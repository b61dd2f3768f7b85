/*
 * Read-only holder of four strings; equality compares all of them.
 */
package com.seltanex.SmartPark.bean

data class MyRoom(
    val unit_name: String,
    val room_num: String,
    val builds_name: String,
    val quarters_name: String
)
