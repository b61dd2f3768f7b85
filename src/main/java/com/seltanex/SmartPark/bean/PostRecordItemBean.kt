/*
 * One page of PostRecordItem records with current page, page count, size and total.
 */
package com.seltanex.SmartPark.bean

data class PostRecordItemBean(
    val current: Int,
    val pages: Int,
    val records: List<PostRecordItem>,
    val size: Int,
    val total: Int
)
