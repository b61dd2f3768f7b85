/*
 * Immutable data class of account and shop fields; besId is an Int, shopico and shopname are
 * Strings, and every other field is typed Any, so callers must check or cast them before use.
 */
package com.seltanex.SmartPark.bean

/**
 * Generated equals, hashCode and copy cover all 27 properties.
 */
data class ProductsDetailBesUser(
    val account: Any,
    val applytime: Any,
    val area: Any,
    val besId: Int,
    val checked: Any,
    val checktime: Any,
    val checkuser: Any,
    val city: Any,
    val contactman: Any,
    val contactphone: Any,
    val detailaddr: Any,
    val idback: Any,
    val idfront: Any,
    val idno: Any,
    val isautarky: Any,
    val license: Any,
    val nickName: Any,
    val password: Any,
    val phone: Any,
    val province: Any,
    val realName: Any,
    val remark: Any,
    val shopico: String,
    val shopname: String,
    val shoptype: Any,
    val status: Any,
    val urole: Any
)
