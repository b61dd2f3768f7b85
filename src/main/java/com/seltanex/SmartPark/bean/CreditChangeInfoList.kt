/*
 * Immutable record of one credit change.
 */
package com.seltanex.SmartPark.bean

/**
 * createUser is typed Any, so it accepts any non-null value.
 */
data class CreditChangeInfoList(
    val bizNo: String,
    val color: String,
    val createTime: String,
    val createUser: Any,
    val detailType: String,
    val fen: String,
    val fsf: Int,
    val id: String,
    val mobile: String,
    val msg: String
)
