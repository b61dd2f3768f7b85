/*
 * Groups six strings sent together: receive address id, mention fields, delivery type and the
 * self-pickup contact's name and phone.
 */
package com.seltanex.SmartPark.bean

data class CreatOrderCatrBean (
val memberReceiveAddressId: String,
val mentionBesId: String,
val deliverType: String,
val mentionTime: String,
val reciveName: String,     //自提联系人
val receivePhone: String    //自提联系人电话
)
