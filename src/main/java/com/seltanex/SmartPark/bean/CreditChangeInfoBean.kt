/*
 * Holds CreditChangeInfoList records together with the current, pages, size and total counters.
 */
package com.seltanex.SmartPark.bean

data class CreditChangeInfoBean(
    val current: Int,
    val pages: Int,
    val records: List<CreditChangeInfoList>,
    val size: Int,
    val total: Int
)
