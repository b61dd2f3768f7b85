/*
 * Holds computed order amounts as immutable values; freight and promotion amounts are Int, while
 * pay and total amounts are Double.
 */
package com.seltanex.SmartPark.bean

data class SubCartOrderCalcAmount(
    val feightInfo: String,
    val freightAmount: Int,
    val payAmount: Double,
    val promotionAmount: Int,
    val promotionInfo: String,
    val totalAmount: Double,
    val credit: String,
    val payAmountStrZiTi: String
)
