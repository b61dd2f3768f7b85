/*
 * Mutable data class; all seven fields are non-null Strings.
 */
package com.seltanex.SmartPark.bean

data class CarRepairItem(
    var id: String,
    var name: String,
    var phone: String,
    var contacts: String,
    var distance: String,
    var address: String,
    var pic: String
)
