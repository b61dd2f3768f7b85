package com.seltanex.SmartPark.bean

/**
 * 厨房列表
 */

data class KitchenItem(
        var id:       String,
        var name : String,
        var phone: String,
        var section: String,
        var distance: String,
        var address: String,
        var pic: String
)
