/*
 * Matches Mqtt in shape, but carries an MqttDataBack payload beside the fromDevice string, also as
 * a Parcelable.
 */
package com.seltanex.SmartPark.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class MqttBack(
    var data: MqttDataBack,
    var fromDevice: String,
) : Parcelable
