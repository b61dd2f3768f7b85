/*
 * Immutable value pairing a text amount and text creation time with an integer qunatity.
 */
package com.seltanex.SmartPark.bean

data class Last15total(
    val amount: String,
    val createTime: String,
    val qunatity: Int
)
