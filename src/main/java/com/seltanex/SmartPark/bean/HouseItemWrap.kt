/*
 * Wraps one page of listings with its paging counters; records can be replaced or changed in
 * place.
 */
package com.seltanex.SmartPark.bean

data class HouseItemWrap(
    val total: Int,
    val size: Int,
    val pages: Int,
    val current: Int,
    var records: MutableList<HouseItem>
)
