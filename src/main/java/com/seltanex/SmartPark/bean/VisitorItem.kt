/*
 * Holds one visitor record as a data class, so equality, hashing, copy and toString all use its
 * constructor fields.
 */
package com.seltanex.SmartPark.bean

/**
 * Every field is a non-null String, so missing values must still be passed as strings; var fields
 * such as openid, code and machineCode can be reassigned later, while val fields such as id
 * cannot.
 */
data class VisitorItem(
    val id: String,// 主键
    var openid: String,//授权
    val vDateTime: String,//到访日期
    val inDateTime: String,//进入时间
    val outDateTime: String,//出去时间
    val leaveDateTime: String,
    val vTel: String,//到访人手机号
    val vRealName: String,
    var vNum: String,
    var vReason: String,//拜访事由
    var vCarNum: String,//车牌
    val vStatus: String,
    val addtime: String,
    var vMemo: String,
    var sopenid: String,
    val stel: String,
    val srealname: String,
    var sIdNum: String,//证件编码
    var isDel: String,
    var wStatus: String,//微信状态
    val inPhoto: String,
    var outPhoto: String,
    var toExamine: String,
    var deptId: String,//被访部门id
    var deviceKey: String,//设备编号
    var deviceName: String,//设备名
    var code: String,//微信扫码后的code
    var machineCode: String,//机器码
    var vCompanyName: String, // 公司名
    var identity: String
)
