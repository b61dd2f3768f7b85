/*
 * Wraps a mutable list of CommunityItem entries with code, desc and msg strings.
 */
package com.seltanex.SmartPark.bean

data class CommunityData(
    var code: String,
    var desc: String,
    var msg: String,
    var data: ArrayList<CommunityItem>
)
