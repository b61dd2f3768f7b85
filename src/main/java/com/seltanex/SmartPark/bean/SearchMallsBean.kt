/*
 * Pairs one type string with its list of SearchMallsItemBean entries.
 */
package com.seltanex.SmartPark.bean

data class SearchMallsBean(
        val type:String,
        val list:List<SearchMallsItemBean>
)
