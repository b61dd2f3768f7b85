/*
 * Holds seventeen non-null, mutable strings in one Parcelable value, so a whole record can be
 * written into a Parcel, such as an Intent extra, and rebuilt later.
 */
package com.seltanex.SmartPark.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class MqttData(var picturePath:String,var msg:String,var doorPhoneMac:String,var code:String,var unitName:String,var callNo:String,var doorPhoneName:String, var ucpaasUserId:String, var userId:String , var bldName:String, var accountId:String, var operate:String,
                    var cityName:String, var areaName:String, var callLogId:String, var userType:String,var doorId:String):Parcelable
