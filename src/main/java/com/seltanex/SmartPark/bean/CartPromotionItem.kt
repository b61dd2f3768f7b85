package com.seltanex.SmartPark.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 下单确认里的商品
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class CartPromotionItem(
    val id: String,
    val productId: String,
    val productSkuId: String?,
    val productName: String,
    val productPic: String,
    val price: Double,
    val quantity: Int,
    val sp1: String,
    val sp2: String,
    val sp3: String
) : Parcelable
