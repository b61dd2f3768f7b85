/*
 * Carries an amount breakdown between Android components by flattening it into a Parcel and
 * rebuilding it. writeToParcel writes the eight fields in declaration order, the secondary
 * constructor reads them back in that same order, and CREATOR calls that constructor, so any
 * change to field order or type must be made on both sides at once.
 */
package com.seltanex.SmartPark.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class CalcAmount(val feightInfo: String,
                      val freightAmount: Int,
                      val payAmount: Double,
                      val payAmountStr: String,
                      val promotionAmount: Double,
                      val promotionInfo: String,
                      val totalAmount: Double,
                      val credit:String):Parcelable {
    /**
     * Each readString result is asserted non-null with !!, so a parcel holding a null string in
     * one of these slots throws NullPointerException.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readInt(),
            source.readDouble(),
            source.readString()!!,
            source.readDouble(),
            source.readString()!!,
            source.readDouble(),
            source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(feightInfo)
        dest.writeInt(freightAmount)
        dest.writeDouble(payAmount)
        dest.writeString(payAmountStr)
        dest.writeDouble(promotionAmount)
        dest.writeString(promotionInfo)
        dest.writeDouble(totalAmount)
        dest.writeString(credit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalcAmount> = object : Parcelable.Creator<CalcAmount> {
            override fun createFromParcel(source: Parcel): CalcAmount {
                return CalcAmount(source)
            }

            override fun newArray(size: Int): Array<CalcAmount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
