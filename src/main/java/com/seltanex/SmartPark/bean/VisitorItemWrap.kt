/*
 * One page of VisitorItem records, with total, page size, page count and current-page numbers.
 */
package com.seltanex.SmartPark.bean

data class VisitorItemWrap(
    val total: Int,
    val size: Int,
    val pages: Int,
    val current: Int,
    val records: List<VisitorItem>
)
