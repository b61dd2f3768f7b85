/*
 * Holds one record of twenty-six mutable, non-nullable properties, all strings except the integer
 * authStatus, with no logic of its own.
 */
package com.seltanex.SmartPark.bean

/**
 * As a data class, equals, hashCode, toString and copy all cover every constructor property, so
 * toString output includes the password and clientPwd values.
 */
data class LoginBack(
    var ownerId: String,
    var fullName: String,
    var nickName: String,
    var type: String,
    var mobile: String,
    var password: String,
    var status: String,
    var faceStatus: String,
    var iccard: String,
    var idcard: String,
    var headUrl: String,
    var sex: String,
    var clientNumber: String,
    var clientPwd: String,
    var loginToken: String,
    var validDate: String,
    var expireDate: String,
    var quartersId: String,
    var loginTime: String,
    var createUser: String,
    var createTime: String,
    var updateUser: String,
    var updateTime: String,
    var delFlag: String,
    var authStatus: Int,
    var appLoginToken: String
)
