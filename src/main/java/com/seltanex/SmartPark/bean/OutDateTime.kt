package com.seltanex.SmartPark.bean

/**
 * 访客离开时间，与 InDateTime 同一形式
 */
typealias OutDateTime = InDateTime
