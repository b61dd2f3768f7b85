/*
 * Category record linked to a parent id; only catSort can be reassigned after construction.
 */
package com.seltanex.SmartPark.bean

data class UuListTypeItem(
    val id: Int,
    val parentId: Int,
    val catName: String,
    var catSort: String,
    val createTime: String
)
