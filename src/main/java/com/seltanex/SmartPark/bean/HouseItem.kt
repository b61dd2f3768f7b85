/*
 * Carries one listing as a Parcelable data class; price and coordinates stay strings, and only the
 * three image fields and detail are reassignable.
 */
package com.seltanex.SmartPark.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the CREATOR, so lint's missing-creator warning is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class HouseItem(
        val infoId: String,
        val categoryId: String,
        val storeName: String,
        val storeOwner: String,
        val phone: String,
        val businessHour: String,
        val banner: String,
        val address: String,
        val brief: String,
        val price: String,
        var imgOne: String,
        var imgTwo: String,
        var imgThree: String,
        var detail: String,
        val major: String,
        val longitude: String,
        val latitude: String
) : Parcelable
