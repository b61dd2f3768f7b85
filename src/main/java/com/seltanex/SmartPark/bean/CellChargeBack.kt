/*
 * Holds one charge record's order, timing, payment and device fields, made Parcelable so it can be
 * passed between Android components in an Intent or Bundle.
 */
package com.seltanex.SmartPark.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
@SuppressLint("ParcelCreator")
data class CellChargeBack (
    val orderNum: String,
    val chargeTimes: Int,
    var amount: String,
    val uid: String,
    val code: String,
    var equiid: String,
    var sellerid: String,
    val lineNum: Int,
    var startTime: String,
    var endTime: String,
    var stopTime: String,
    val payMethod: Int,
    val chargeMethod: Int,
    val status: Int,
    var tradeNo: String,
    val type: Int,
    var times: String,
    var secret: String,
    var createTime: String,
    var xskNumber: String,
    var power: String,
    var cardNum: String,
    var kw: String,
    var action: String,
    var reTimes: String,
    var address: String
) : Parcelable
