package com.seltanex.SmartPark.bean

//商品搜索结果
data class SearchProductsItemBean(
    val id: Int, val name: String, val pic: String, val price: Double, val sale: Int
)
