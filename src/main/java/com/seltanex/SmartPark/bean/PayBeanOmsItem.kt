/*
 * Holds a product name and picture string, nested inside each PayBean.
 */
package com.seltanex.SmartPark.bean

data class PayBeanOmsItem(
    var productName:String,
    var productPic:String
)
