/*
 * Immutable group record; equality and copy cover all twelve fields.
 */
package com.seltanex.SmartPark.bean

/**
 * Only ico is nullable; every other field must be present.
 */
data class Assemble(
    val createTime: String,
    val endTime: String,
    val groupId: String,
    val groupMan: String,
    val groupNeed: Int,
    val nowPerson: Int,
    val groupPrice: Double,
    val groupbuyPromotionId: String,
    val ico: String?,
    val manPhone: String,
    val phoneType: String,
    val productId: String
)
