/*
 * Data record of non-null String fields in which detail alone is var and can be reassigned.
 */
package com.seltanex.SmartPark.bean

data class PropertyRepairUpLoad(
    val telephone: String,
    val address: String,
    var detail: String,
    val createUser: String,
    val typeId: String,
    val photo1: String,
    val photo2: String,
    val photo3: String
)
