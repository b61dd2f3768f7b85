/*
 * Holds an amount string, a createTime of type Any and an Int qunatity.
 */
package com.seltanex.SmartPark.bean

data class Alltotal(
        val amount: String,
        val createTime: Any,
        val qunatity: Int
)
