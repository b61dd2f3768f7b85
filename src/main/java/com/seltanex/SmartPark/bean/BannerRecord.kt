/*
 * Holds one banner's fields with dates as plain strings; only createUser is var, the rest fixed
 * once constructed.
 */
package com.seltanex.SmartPark.bean

data class BannerRecord(
    val id:Int,
    val url: String,
    val positionNum: Int,
    val positionName:String,
    val createTime:String,
    var createUser:String,
    val putPerson:String,
    val perPhone:String,
    val putOverdate:String,
    val putStartdate:String,
    val putCost:Int,
    val isvilable:String,
    val adlink:String
)
