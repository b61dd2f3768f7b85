/*
 * Immutable data class; equality compares all twelve properties.
 */
package com.seltanex.SmartPark.bean

data class Category(
    val description: Any,
    val icon: String,
    val id: Int,
    val keywords: String,
    val level: Int,
    val name: String,
    val navStatus: Int,
    val parentId: Int,
    val productCount: Int,
    val productUnit: String,
    val showStatus: Int,
    val sort: Int
)
