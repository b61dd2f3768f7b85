/*
 * Same fields as Attrlist0, but value is Any, so callers must cast.
 */
package com.seltanex.SmartPark.bean

data class Attrlist1(
    val id: Int,
    val name: String,
    val productAttributeId: Any,
    val productId: Any,
    val type: Int,
    val value: Any
)
