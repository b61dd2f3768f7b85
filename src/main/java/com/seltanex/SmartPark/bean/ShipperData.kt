/*
 * Immutable value for one shipper's code, name and ico.
 */
package com.seltanex.SmartPark.bean

data class ShipperData(
    val ShipperCode: String,
    val ShipperName: String,
    val ico: String
)
