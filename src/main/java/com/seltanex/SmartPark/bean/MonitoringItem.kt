/*
 * Holds one monitored device's record: login account and password, shop, lat and lot strings, type
 * and online flag, passed between components as a Parcelable.
 */
package com.seltanex.SmartPark.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class MonitoringItem(
    var id: String,
    val deviceId: String,// 设备ID
    val account: String,
    val password: String,
    val deviceName: String,
    val code: String,
    var shopName: String,
    var lat: String,
    var lot: String,
    var type: String,
    var createTime: String,
    val isOnline: Int,// 离线、在线
) : Parcelable
