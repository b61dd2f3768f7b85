package com.seltanex.SmartPark.bean

/**
 * 线下优惠券
 */
data class OffineItem(
    var id: String,
    var name: String,
    var price: String,
    var distance: String,
    var address: String,
    var pic:String
)
