/*
 * One page of recommended products, with paging counters and the record list.
 */
package com.seltanex.SmartPark.bean

data class RecommendProductListPage(val total: Int, val size: String, val pages: String, val current: Int, val records: List<RecommendProductListData>)
