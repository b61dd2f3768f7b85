/*
 * Immutable data class pairing a flag string with a Detail object.
 */
package com.seltanex.SmartPark.bean

data class PostDetailDate(
    val flag: String,
    //订单详情信息
    val detail: Detail
)
