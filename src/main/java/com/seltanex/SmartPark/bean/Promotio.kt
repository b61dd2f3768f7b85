/*
 * Immutable value holder for a promotion record: every property is a val, so a changed record is
 * made with the generated copy().
 */
package com.seltanex.SmartPark.bean

/**
 * Properties typed Any accept a value of any non-null type.
 */
data class Promotio(
    val checkres: Int,
    val checktime: String,
    val checkuser: Any,
    val createTime: String,
    val endTime: String,
    val groupbuyPromotionId: Any,
    val id: String,
    val ischecked: Int,
    val productId: Int,
    val promotionCount: Int,
    val promotionCountAl: Int,
    val promotionLimit: Int,
    val promotionPrice: Double,
    val remark: Any,
    val sort: Int,
    val status: Int,
    val statusadmin: Int,
    val teamnum: Int
)
