package com.seltanex.SmartPark.bean

/**
 * 访客登记时间，与 InDateTime 同一形式
 */
typealias Addtime = InDateTime
