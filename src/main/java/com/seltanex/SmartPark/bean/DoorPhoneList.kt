/*
 * Wraps a list of DoorPhone values in one mutable data property.
 */
package com.seltanex.SmartPark.bean

data class DoorPhoneList(
    var data:List<DoorPhone>
)
