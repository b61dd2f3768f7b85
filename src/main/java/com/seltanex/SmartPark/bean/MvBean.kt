/*
 * Wraps one read-only roomId string, with equality and copy generated by the data class.
 */
package com.seltanex.SmartPark.bean

data class MvBean(val roomId:String)
