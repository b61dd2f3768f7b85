/*
 * Holds one record as thirty read-only properties: twenty-five are non-nullable strings and five
 * use their own separate types.
 */
package com.seltanex.SmartPark.bean

/**
 * As a data class, equals, hashCode and copy cover every property, so records differ if any single
 * field differs, and none accepts null.
 */
data class OwnerRecordsItem(
    val vRealName: String,
    val code: String,
    val vNum: String,
    val sIdNum: String,
    val deviceName: String,
    val vReason: String,
    val identity: String,
    val vCarNum: String,
    val srealname: String,
    val vStatus: String,
    val id: String,
    val inDateTime: InDateTime,
    val outPhoto: String,
    val machineCode: String,
    val toExamine: String,
    val leaveDateTime: LeaveDateTime,
    val openid: String,
    val deptId: String,
    val sopenid: String,
    val deviceKey: String,
    val vCompanyName: String,
    val vDateTime: VDateTime,
    val wStatus: String,
    val vMemo: String,
    val vTel: String,
    val addtime: Addtime,
    val inPhoto: String,
    val outDateTime: OutDateTime,
    val isDel: String,
    val stel: String
)
