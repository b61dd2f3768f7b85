/*
 * Holds an id, title and phone number, all kept as strings.
 */
package com.seltanex.SmartPark.bean

data class PhoneItem (
     var id:String,
     var title:String,
     var phone:String)
