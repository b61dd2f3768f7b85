/*
 * Holds the same fields as Sku, but with a non-null Long id and String pic and price.
 */
package com.seltanex.SmartPark.bean

/**
 * price is a String, so arithmetic needs parsing first.
 */
data class Skulist(val id: Long,
                   val lockStock: Int,
                   val lowStock: Any,
                   val pic: String,
                   val price: String,
                   val productId: Int,
                   val promotionPrice: Any,
                   val sale: Int,
                   val skuCode: String,
                   val sp1: String,
                   val sp2: String,
                   val sp3: String,
                   val stock: Int)
