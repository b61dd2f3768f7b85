/*
 * Same shape as Last15total, but createTime is typed Any, so it accepts any value.
 */
package com.seltanex.SmartPark.bean

data class Last30total(
    val amount: String,
    val createTime: Any,
    val qunatity: Int
)
