/*
 * Groups one shop's cart items with its name, icon, checked flag and besId.
 */
package com.seltanex.SmartPark.bean

data class MallCartData(
    val besId: Int,
    val beschecked: Boolean,
    val itemlist: List<MallCartItemlist>,
    val shopico: String,
    val shopname: String
)
