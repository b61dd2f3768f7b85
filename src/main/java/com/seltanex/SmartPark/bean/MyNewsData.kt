/*
 * Holds one page of news items with total, size, pages and current.
 */
package com.seltanex.SmartPark.bean

data class MyNewsData(
    var total: Int,
    var size: String,
    var pages: String,
    var current: Int,
    var records: ArrayList<MyNewsItemData>
)
