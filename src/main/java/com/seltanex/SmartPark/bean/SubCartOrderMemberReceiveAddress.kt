/*
 * Holds a member's receiving address and lets it travel through an Android Parcel. writeToParcel
 * writes the fields in declaration order, and the Parcel constructor reads them back in that same
 * order, so both must change together. CREATOR is what Android uses to rebuild instances.
 */
package com.seltanex.SmartPark.bean

import android.os.Parcel
import android.os.Parcelable

data class SubCartOrderMemberReceiveAddress(
    val city: String,
    val defaultStatus: Int,
    val detailAddress: String,
    val id: String,
    val memberId: String,
    val name: String,
    val phoneNumber: String,
    val postCode: String,
    val province: String,
    val region: String
):Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. Each string is forced non-null with !!, so
     * a null string in the parcel throws rather than yielding an address.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    ) {
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(city)
        dest.writeInt(defaultStatus)
        dest.writeString(detailAddress)
        dest.writeString(id)
        dest.writeString(memberId)
        dest.writeString(name)
        dest.writeString(phoneNumber)
        dest.writeString(postCode)
        dest.writeString(province)
        dest.writeString(region)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubCartOrderMemberReceiveAddress> =
            object : Parcelable.Creator<SubCartOrderMemberReceiveAddress> {
                override fun createFromParcel(source: Parcel): SubCartOrderMemberReceiveAddress {
                    return SubCartOrderMemberReceiveAddress(source)
                }

                override fun newArray(size: Int): Array<SubCartOrderMemberReceiveAddress?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
