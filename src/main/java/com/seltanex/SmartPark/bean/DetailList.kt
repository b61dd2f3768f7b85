/*
 * Pairs a title with a mutable list of strings; equality compares the list contents.
 */
package com.seltanex.SmartPark.bean

data class DetailList(
    val title: String,
    val detail: ArrayList<String>
)
