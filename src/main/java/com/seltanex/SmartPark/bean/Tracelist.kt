/*
 * Holds one five-field trace entry and makes it Parcelable. Its fields are written and read in one
 * fixed order, so an instance can pass through a Parcel and be rebuilt by CREATOR.
 */
package com.seltanex.SmartPark.bean

import android.os.Parcel
import android.os.Parcelable

data class Tracelist(
    val acceptStation: String,
    val acceptTime: String,
    val id: Int,
    val logisticCode: String,
    val remark: String
):Parcelable{
    /**
     * Must mirror writeToParcel: string, string, int, string, string. A null string read here
     * throws through !!.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        source.readString()!!,
        source.readString()!!,
    ) {
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(acceptStation)
        dest.writeString(acceptTime)
        dest.writeInt(id)
        dest.writeString(logisticCode)
        dest.writeString(remark)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tracelist> = object : Parcelable.Creator<Tracelist> {
            override fun createFromParcel(source: Parcel): Tracelist {
                return Tracelist(source)
            }

            override fun newArray(size: Int): Array<Tracelist?> {
                return arrayOfNulls(size)
            }
        }
    }
}
