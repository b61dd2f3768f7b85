/*
 * Immutable record for one parking device: identity, park link, string coordinates, status,
 * voltage, daily flow counts and online flag.
 */
package com.seltanex.SmartPark.bean

/**
 * Generated equality and copy cover all nineteen properties.
 */
data class ParkingItem(
    val deviceType: String,
    val softVersion: String,
    val lng: String,
    val pname: String,
    val ip: String,
    val deviceCode: String,
    val deviceName: String,
    val parkId: String,
    val deviceStatus: String,
    val voltage: Int,
    val ioType: String,
    val dayFlow: Int,
    val dayMaxFlow: Int,
    val temperature: String,
    val online: Boolean,
    val deviceSig: String,
    val id: String,
    val openTime: Int,
    val lat: String,
)
