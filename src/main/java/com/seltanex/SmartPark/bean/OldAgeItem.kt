/*
 * Holds one listed item's details as mutable strings, with generated equality and copy.
 */
package com.seltanex.SmartPark.bean

data class OldAgeItem(

    var id: String,
    var title: String,
    var subTitle: String,
    var pic: String,
    var pirce: String,
    var phone: String
)
