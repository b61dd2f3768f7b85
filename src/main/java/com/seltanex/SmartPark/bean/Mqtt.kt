/*
 * Pairs an MqttData payload with the fromDevice string, as a Parcelable for passing between
 * components.
 */
package com.seltanex.SmartPark.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Mqtt(
    var data: MqttData,
    var fromDevice: String,
) : Parcelable
