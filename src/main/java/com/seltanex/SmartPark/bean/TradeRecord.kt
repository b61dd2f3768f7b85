/*
 * Holds one trade record as eight strings so Android can pass it between components as a
 * Parcelable. writeToParcel writes the fields in declaration order, and the Parcel constructor
 * reads them back in that same order, so both must change together.
 */
package com.seltanex.SmartPark.bean

import android.os.Parcel
import android.os.Parcelable

data class TradeRecord(
        val createTime: String,
        val iconType: String,
        val id: String,
        val money: String,
        val orderId: String,
        val orderType: String,
        val title: String,
        val way: String) : Parcelable {
    /**
     * Each readString result is forced non-null with !!, so a parcel carrying a null string throws
     * here.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(createTime)
        writeString(iconType)
        writeString(id)
        writeString(money)
        writeString(orderId)
        writeString(orderType)
        writeString(title)
        writeString(way)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeRecord> = object : Parcelable.Creator<TradeRecord> {
            override fun createFromParcel(source: Parcel): TradeRecord = TradeRecord(source)
            override fun newArray(size: Int): Array<TradeRecord?> = arrayOfNulls(size)
        }
    }
}
