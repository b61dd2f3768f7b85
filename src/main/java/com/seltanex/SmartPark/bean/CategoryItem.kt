/*
 * Holds a category's fixed id and name, plus a reassignable type.
 */
package com.seltanex.SmartPark.bean

data class CategoryItem(
    val categoryId: Int,
    val name: String,
    var type: String
)
