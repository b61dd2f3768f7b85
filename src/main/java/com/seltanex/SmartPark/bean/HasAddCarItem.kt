/*
 * Mutable record of an id, ownerId and plateNo, all non-null strings that can be reassigned.
 */
package com.seltanex.SmartPark.bean

data class HasAddCarItem(
        var id:String,
        var ownerId:String,
        var plateNo:String

)
