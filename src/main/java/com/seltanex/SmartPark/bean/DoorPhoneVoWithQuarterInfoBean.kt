/*
 * Groups door phone identifiers with quarter, building and unit names and ids; only community_id
 * and doorphoneMac can be reassigned.
 */
package com.seltanex.SmartPark.bean

data class DoorPhoneVoWithQuarterInfoBean(
    var community_id: String,
    val quartersName: String,
    val buildId: String,
    val buildName: String,
    val unitId: String,
    val unitName: String,
    val doorphoneId: String,
    val doorphoneType: String,
    val doorphoneName: String,
    var doorphoneMac: String,
    val doorphoneSerialId: String
)
