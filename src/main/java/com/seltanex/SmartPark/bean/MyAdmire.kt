/*
 * Carries five mutable, non-null strings; equality, hashCode and toString are generated from all
 * five.
 */
package com.seltanex.SmartPark.bean

data class MyAdmire( var id:String, var parentId:String,var createUser:String,var createUserName:String,var createTime:String)
