/*
 * Holds payment amount, time, group and info strings, plus one PayBeanOmsItem.
 */
package com.seltanex.SmartPark.bean

data class PayBean(
     var payAmount:String,
     var payTime:String,
     var groupId:String,
     var payinfo:String,
     var omsOrderItem: PayBeanOmsItem
)
