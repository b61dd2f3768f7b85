/*
 * Holds eleven nullable, mutable string fields that can be passed between Android components as a
 * Parcelable.
 */
package com.seltanex.SmartPark.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates writeToParcel and the CREATOR at compile time, so the lint warning about a
 * missing CREATOR is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class MqttDataBack(
    var callId: String?,
    var msg: String?,
    var operate: String?,
    var doorPhoneMac: String?,
    var code: String?,
    var callNo: String?,
    var userType: String?,
    var userId: String?,
    var reciveUser: String?,
    var doorId: String?,
    var callTime: String?
) : Parcelable
