/*
 * Holds one parking record as flat string and integer values, with no logic beyond what a Kotlin
 * data class generates.
 */
package com.seltanex.SmartPark.bean

/**
 * Only spare, mapUrl and carSeqNo are var, so only these can change after construction.
 */
data class ParkingNewData(
    val num: String,
    val back: Int,
    val ptype: Int,
    val itime: Int,
    val smon: Int,
    val sid: String,
    val ltime: Int,
    val puid: String,
    val hmon: Int,
    val ctime: Int,
    val blan: Int,
    val ptime: Int,
    var spare: String,
    val pname: String,
    val poolMoney: Int,
    val pmon: Int,
    val nmon: Int,
    val url: String,
    val otime: Int,
    val rmon: Int,
    val qrs: Int,
    val cdtp: String,
    val ctype: String,
    val etime: Int,
    var mapUrl: String,
    var carSeqNo: String
)
