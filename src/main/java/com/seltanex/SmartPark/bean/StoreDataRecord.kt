package com.seltanex.SmartPark.bean

/**
 * 店铺商品
 */
data class StoreDataRecord(
    val id: Int,
    val name: String,
    val pic: String,
    val price: Double,
    val sale: Int
)
