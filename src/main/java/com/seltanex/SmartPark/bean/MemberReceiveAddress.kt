/*
 * Holds a member's receive address and lets Android pass it between components as a Parcel:
 * writeToParcel flattens the ten fields, and CREATOR rebuilds the object through the Parcel
 * constructor, so both must keep the same field order.
 */
package com.seltanex.SmartPark.bean

import android.os.Parcel
import android.os.Parcelable

data class MemberReceiveAddress(
        val city: String,
        val defaultStatus: Int,
        val detailAddress: String,
        val id: Long,
        val memberId: String,
        val name: String,
        val phoneNumber: String,
        val postCode: String,
        val province: String,
        val region: String
) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them; any reordering shifts every
     * later field, and each !! throws if a stored string was null.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readInt(),
            source.readString()!!,
            source.readLong(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(city)
        writeInt(defaultStatus)
        writeString(detailAddress)
        writeLong(id)
        writeString(memberId)
        writeString(name)
        writeString(phoneNumber)
        writeString(postCode)
        writeString(province)
        writeString(region)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberReceiveAddress> = object : Parcelable.Creator<MemberReceiveAddress> {
            override fun createFromParcel(source: Parcel): MemberReceiveAddress = MemberReceiveAddress(source)
            override fun newArray(size: Int): Array<MemberReceiveAddress?> = arrayOfNulls(size)
        }
    }
}
