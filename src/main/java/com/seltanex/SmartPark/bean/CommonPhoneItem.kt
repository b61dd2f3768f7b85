package com.seltanex.SmartPark.bean

/**
 * 注释：常用号码
 */
data class CommonPhoneItem(
    val name: String,
    val phone: String
)
