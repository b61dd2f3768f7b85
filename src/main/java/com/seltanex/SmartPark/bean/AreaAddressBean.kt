/*
 * Holds an address with its id, an Int ind, and lat and lon as strings.
 */
package com.seltanex.SmartPark.bean

data class AreaAddressBean(
    val address: String,
    val id: String,
    val ind: Int,
    val lat: String,
    val lon: String
)
