/*
 * Carries the fields of an order confirmation; only skuId may be null.
 */
package com.seltanex.SmartPark.bean

data class ConfrimOrder(val productId: String,val quantity: String,val skuId:String?,
                        val orderType: String,val groupId: String)
