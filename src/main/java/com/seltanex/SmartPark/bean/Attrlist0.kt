/*
 * Attribute entry whose value is a String, unlike Attrlist1's Any.
 */
package com.seltanex.SmartPark.bean

data class Attrlist0(
    val id: Int,
    val name: String,
    val productAttributeId: Any,
    val productId: Any,
    val type: Int,
    val value: String
)
