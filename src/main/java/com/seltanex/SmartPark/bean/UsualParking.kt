/*
 * Holds one parking record as sixteen mutable String properties that any holder may reassign.
 */
package com.seltanex.SmartPark.bean

/**
 * Coordinates are stored as text, so arithmetic on them needs parsing first.
 */
data class UsualParking(
        var id:String,
        var parkId:String,
        var pname:String,
        var addr:String,
        var fdetail:String,
        var tlot:String,
        var elot:String,
        var rlot:String,
        var ptype:String,
        var purl:String,
        var phone:String,
        var code:String,
        var longitude:String,
        var latitude:String,
        var deptId:String,
        var flag:String

)
