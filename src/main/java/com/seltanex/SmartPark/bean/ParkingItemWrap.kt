/*
 * Pairs a list of parking devices with a latitude and longitude, both strings.
 */
package com.seltanex.SmartPark.bean

data class ParkingItemWrap(
    val latitude: String,
    val carDeviceList: List<ParkingItem>,
    val longitude: String
)
