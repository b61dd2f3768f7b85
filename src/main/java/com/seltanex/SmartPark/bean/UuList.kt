/*
 * Holds a read-only list of UuListItem records alongside four Int counters.
 */
package com.seltanex.SmartPark.bean

data class UuList(
        val total:Int,
        val size:Int,
        val pages:Int,
        val current:Int,
        val records: List<UuListItem>
)
