/*
 * Holds one page of records along with its position and total counters.
 */
package com.seltanex.SmartPark.bean

data class HotGroupBeanData(
        val current:Int,
        val pages:Int,
        val records:List<HotGroupBeanRecord>,
        val size:Int,
        val total:Int
)
