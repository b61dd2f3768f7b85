/*
 * Immutable record of one group's details, with value equality and copy generated from all sixteen
 * properties.
 */
package com.seltanex.SmartPark.bean

/**
 * Properties typed Any still reject null, since Any is non-nullable.
 */
data class Groupinfo(
    val createTime: String,
    val endTime: String,
    val groupId: String,
    val groupMan: String,
    val groupNeed: Int,
    val groupPrice: String,
    val groupbuyPromotionId: Any,
    val ico: String,
    val isFull: Int,
    val manPhone: Any,
    val nowPerson: Int,
    val overTime: String,
    val phoneType: Any,
    val productId: Int,
    val searchKey: String,
    val skuid: Any
)
