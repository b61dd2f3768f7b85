/*
 * Pairs a CalcTotal with a mutable Orderlist list. Only orderTh can be reassigned.
 */
package com.seltanex.SmartPark.bean

data class CreatOrderData(
    val calcTotal: CalcTotal,
    val orderlist: MutableList<Orderlist>,
    var orderTh: String
)
