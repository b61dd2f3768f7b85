/*
 * Holds one recipient name and phone with record id, member id and creation time.
 */
package com.seltanex.SmartPark.bean

data class ContactData(
        val createTime: String,
        val id: String,
        val memberId: String,
        val  receiveMan: String,
        val  receivePhone: String
)
