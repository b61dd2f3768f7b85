/*
 * Immutable data class of five non-null String fields.
 */
package com.seltanex.SmartPark.bean

data class CardRecordItemBean(val cardNo:String,
                              val createTime: String,val holderName:String,
                              val holderPhone: String,val state:String
)
