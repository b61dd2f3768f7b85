/*
 * Middle layer pairing an integer code and reason text with ParkingNewDataWrap1.
 */
package com.seltanex.SmartPark.bean

data class ParkingNewDataWrap2(
    val code: Int,
    val reason: String,
    val result: ParkingNewDataWrap1
)
