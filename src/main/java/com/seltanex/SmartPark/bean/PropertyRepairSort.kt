/*
 * Data record whose photo is the only var, so only it can be reassigned after construction.
 */
package com.seltanex.SmartPark.bean

data class PropertyRepairSort(
    val id: String,
    val title: String,
    var photo: String,
    val createTime: String,
    val delflag: String
)
