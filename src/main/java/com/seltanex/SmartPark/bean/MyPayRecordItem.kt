/*
 * Data holder for one payment order record; equals, hashCode and copy compare all seventeen
 * constructor fields.
 */
package com.seltanex.SmartPark.bean

/**
 * Only group, account and returnorderid are var and can change after construction.
 */
data class MyPayRecordItem(
        val id: Int,
        val orderid: String,
        val paytype: String,
        val payid: String,
        val paystatus: String,
        val userid: String,
        val ordertype: String,
        val productname: String,
        var group: String,
        var account: String,
        val unitprice: Int,
        val buysum: Int,
        val totalprice: Double,
        val orderstatus: String,
        var returnorderid: String,
        val createtime: String,
        val updatetime: String
)
