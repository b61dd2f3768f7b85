/*
 * Outermost layer with a string code; the record is reached through result.result.data.
 */
package com.seltanex.SmartPark.bean

data class ParkingNewDataWrap3(
    val code: String,
    val result: ParkingNewDataWrap2
)
