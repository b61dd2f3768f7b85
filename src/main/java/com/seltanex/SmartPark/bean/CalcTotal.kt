/*
 * Immutable data class whose equality compares every property.
 */
package com.seltanex.SmartPark.bean

data class CalcTotal(
    val feightInfo: Any,
    val freightAmount: Int,
    val payAmount: Double,
    val promotionAmount: Double,
    val promotionInfo: String,
    val totalAmount: Double
)
