/*
 * Data class for one record, holding ids, card details, status, a picture URL and two time
 * strings, plus a nested DoorPhoneVoWithQuarterInfoBean; userName and that bean can be reassigned.
 */
package com.seltanex.SmartPark.bean

data class OpenDoorRecordItem(
    val cardLogId: String,
    val userId: String,
    var userName: String,
    val doorPhoneId: String,
    val quartersId: String,
    val cardNo: String,
    val cardType: String,
    val status: String,
    val pictureUrl: String,
    val openDoorTime: String,
    val createTime: String,
    var doorPhoneVoWithQuarterInfo: DoorPhoneVoWithQuarterInfoBean
)
