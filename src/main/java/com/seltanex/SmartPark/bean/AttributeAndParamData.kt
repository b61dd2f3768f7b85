/*
 * Bundles attrlist0, attrlist1 and skulist into one immutable value.
 */
package com.seltanex.SmartPark.bean

data class AttributeAndParamData(
    val attrlist0: List<Attrlist0>,
    val attrlist1: List<Attrlist1>,
    val skulist: List<Skulist>
)
