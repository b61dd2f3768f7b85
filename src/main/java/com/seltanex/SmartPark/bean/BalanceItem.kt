/*
 * Holds one balance entry; all three fields are mutable strings, amounts included.
 */
package com.seltanex.SmartPark.bean

data class BalanceItem(
    var amount: String, // 金额
    var sort: String,
    var shellAmount: String
)
