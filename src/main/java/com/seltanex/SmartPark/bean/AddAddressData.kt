package com.seltanex.SmartPark.bean

/**
 * 新增/修改收货地址的请求体
 */
data class AddAddressData(
    val name: String,
    val phoneNumber: String,
    val defaultStatus: Int,
    val postCode: String,
    val province: String,
    val city: String,
    val region: String,
    val detailAddress: String,
    val lat: String,
    val lon: String
)
