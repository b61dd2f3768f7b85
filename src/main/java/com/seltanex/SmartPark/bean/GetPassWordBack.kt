package com.seltanex.SmartPark.bean

/**
 *@Description:获取临时密码返参
 */
data class GetPassWordBack(
    val id: String,
    val userId: String,
    var userName: String,
    val doorphoneId: String,
    val quartersId: String,
    val password: String,
    var pictureUrl: String,
    val validDate: String,
    val expireDate: String,
    var openDoorTime: String,
    val createTime: String,
    var doorPhoneVoWithQuarterInfo: String
)
