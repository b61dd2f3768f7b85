/*
 * Innermost wrapper: carries exactly one ParkingNewData under its data field.
 */
package com.seltanex.SmartPark.bean

data class ParkingNewDataWrap1(
    val data: ParkingNewData
)
