package com.seltanex.SmartPark.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 下单确认里的店铺
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class Besuser(
    val besId: Int,
    val shopico: String,
    val shopname: String,
    val phone: String
) : Parcelable
