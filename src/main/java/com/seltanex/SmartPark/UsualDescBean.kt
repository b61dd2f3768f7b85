package com.seltanex.SmartPark

/**
 * 只关心结果码和提示信息的通用返回
 */
data class UsualDescBean(val code: Int, val msg: String)
