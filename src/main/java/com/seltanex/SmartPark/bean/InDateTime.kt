/*
 * Holds one point in time as split calendar fields and as a timestamp; it stores them and converts
 * nothing.
 */
package com.seltanex.SmartPark.bean

/**
 * Nothing checks that the fields match time.
 */
data class InDateTime(val date: Int,//-----当前自然月的第几天(1-31)
                          val hours: Int,//-----小时(0-23)
                          val seconds: Int,//-----秒数(0-59)
                          val month: Int,//-----月(0-11)
                          val timezoneOffset: Int,//-----时区，单位分
                          val year: Int,//-----年,从1900年开始的年数
                          val minutes: Int,//-----分(0-59)
                          val time: Long,//-----13位时间戳
                          val day: Int/*-----星期几(0表示周日，1表示周一，以此类推)*/)
