package com.seltanex.SmartPark.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 收货地址
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class AddressData(
    val id: Long,
    val memberId: String,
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
) : Parcelable
