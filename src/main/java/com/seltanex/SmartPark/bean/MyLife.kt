package com.seltanex.SmartPark.bean

/**
 * Paged result where records holds one page and the Int fields describe the paging.
 */
data class MyLife( var total: Int, //总条数
var size: Int, //每页显示的条数
var pages: Int, //总页数
var current: Int, //当前页
var records: List<MyLifeRecord>)
