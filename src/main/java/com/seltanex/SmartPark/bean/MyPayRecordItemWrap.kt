/*
 * Pairs a balance amount with a list of MyPayRecordItem records.
 */
package com.seltanex.SmartPark.bean

data class MyPayRecordItemWrap(
        val balance: Double,
        val list: List<MyPayRecordItem>
)
