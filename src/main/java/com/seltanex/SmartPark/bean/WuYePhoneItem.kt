/*
 * Holds one department contact's name and phone, plus its quarters.
 */
package com.seltanex.SmartPark.bean

/**
 * Only quarterName is var, so it can change after construction.
 */
data class WuYePhoneItem(
    val deptid: String,
    val deptname: String,
    val name: String,
    val phone: String,
    val quartersId: String,
    var quarterName: String
)
