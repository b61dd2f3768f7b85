/*
 * Mutable holder pairing four Int counters with a list of BannerRecord entries.
 */
package com.seltanex.SmartPark.bean

data class HomeBanner(
        var total: Int,
        var size: Int,
        var page: Int,
        var current: Int,
        var records: List<BannerRecord>
)
