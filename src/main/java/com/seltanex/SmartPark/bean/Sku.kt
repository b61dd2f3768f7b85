/*
 * Holds one stock-keeping unit as an immutable data class with value-based equality.
 */
package com.seltanex.SmartPark.bean

/**
 * Only id may be null; the Any-typed fields take any non-null value.
 */
data class Sku(val id: String?,
               val lockStock: Int,
               val lowStock: Any,
               val pic: Any,
               val price: Double,
               val productId: Int,
               val promotionPrice: Any,
               val sale: Int,
               val skuCode: String,
               val sp1: String,
               val sp2: String,
               val sp3: String,
               val stock: Int)
