/*
 * Holds one record's string and numeric fields in a mutable data class; Parcelable lets it travel
 * in Android Bundles and Intents.
 */
package com.seltanex.SmartPark.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the CREATOR and the parcel writing for all constructor properties, so lint's
 * missing-CREATOR warning is suppressed; only kw may be null.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class ChargingItem(
    var orderNum: String,
    var chargeTimes: Int,
    var amount: Double,
    var uid: String,
    var code: String,
    var equiid: String,
    var sellerid: String,
    var lineNum: Int,
    var startTime: String,
    var endTime: String,
    var stopTime: String,
    var payMethod: Int,
    var chargeMethod: Int,
    var status: Int,
    var tradeNo: String,
    var type: Int,
    var times: String,
    var secret: String,
    var createTime: String,
    var xskNumber: String,
    var power: Int,
    var cardNum: String,
    var kw: Int?,
    var action: String,
    var reTimes: String

) : Parcelable
