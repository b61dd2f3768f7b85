/*
 * Wraps a response with an integer code, a message and one data page.
 */
package com.seltanex.SmartPark.bean

data class HotGroupBean(
        val code:Int,
        val data:HotGroupBeanData,
        val message:String
)
