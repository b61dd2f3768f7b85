/*
 * Immutable value holding one shipper list entry: id, code, name and ico.
 */
package com.seltanex.SmartPark.bean

data class ShiplistItemBean(
    val ico: String,
    val id: String,
    val shipperCode: String,
    val shipperName: String
)
