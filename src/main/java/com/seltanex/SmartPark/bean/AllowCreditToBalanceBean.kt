/*
 * Carries one allowBalance value, kept as a String, not a number.
 */
package com.seltanex.SmartPark.bean

data class AllowCreditToBalanceBean(
    val allowBalance: String
)
