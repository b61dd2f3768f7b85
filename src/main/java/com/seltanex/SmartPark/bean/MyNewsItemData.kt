/*
 * Holds one record as thirteen mutable, non-null properties: twelve strings and the integer
 * isRead.
 */
package com.seltanex.SmartPark.bean

/**
 * Equality and hashing cover every property, so changing any property also changes the hash.
 */
data class MyNewsItemData(
    var id : String,
    var title : String,
    var content : String,
    var isRead : Int,
    var type : String,
    var typeName : String,
    var replyFor : String,
    var createTime : String,
    var replyUser : String,
    var acceptMobile : String,
    var replyObj : String,
    var dateStr : String,
    var icoUrl : String

)
