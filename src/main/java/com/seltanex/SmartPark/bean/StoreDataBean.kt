/*
 * Wraps a StoreDataRecord list with four Int counters in an immutable data class.
 */
package com.seltanex.SmartPark.bean

data class StoreDataBean(val current: Int,
                         val pages: Int,
                         val records: List<StoreDataRecord>,
                         val size: Int,
                         val total: Int)
