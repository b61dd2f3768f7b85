/*
 * Pairs a mobile string with a credit value, both kept as strings.
 */
package com.seltanex.SmartPark.bean

data class CreditData(
    val mobile: String,
    val credit: String
)
