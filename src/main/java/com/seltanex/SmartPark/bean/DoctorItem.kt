/*
 * Holds one doctor record as nine mutable string fields, with data-class equality and copy.
 */
package com.seltanex.SmartPark.bean

data class DoctorItem(
    var id:String,
    var name:String,
    var phone:String,
    var section:String,
    var distance:String,
    var address:String,
    var pic:String,
    var time1:String,
    var time2:String
)
