/*
 * Pairs a response code and message with one page of recommended products.
 */
package com.seltanex.SmartPark.bean

data class RecommendProductList(val code: String, val data: RecommendProductListPage, val message: String)
