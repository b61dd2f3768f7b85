/*
 * Immutable value holder grouping a list of SubCartOrderItemlist entries with shop name, icon, a
 * checked flag and integer fields.
 */
package com.seltanex.SmartPark.bean

data class BesItemlist(
    val besFeightAmount: Int,
    val besId: Int,
    val beschecked: Boolean,
    val feightInfo: String,
    val itemlist: List<SubCartOrderItemlist>,
    val shopico: String,
    val shopname: String
)
