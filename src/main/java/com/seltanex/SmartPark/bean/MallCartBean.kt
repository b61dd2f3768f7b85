/*
 * Wraps a cart reply: status code, message and per-shop cart entries.
 */
package com.seltanex.SmartPark.bean

data class MallCartBean(
    val code: Int,
    val `data`: List<MallCartData>,
    val msg: String
)
