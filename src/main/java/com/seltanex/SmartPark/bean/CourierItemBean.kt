/*
 * Holds one courier entry as eight strings and makes it Parcelable, so Android components can pass
 * it in a Bundle or Intent. writeToParcel and the Parcel constructor must use the same field
 * order, or values land in the wrong properties.
 */
package com.seltanex.SmartPark.bean

import android.os.Parcel
import android.os.Parcelable

data class CourierItemBean(
    val create_time: String,
    val did: String,
    val dname: String,
    val dphone: String,
    val dshipperCode: String,
    val dshipperName: String,
    val price: String,
    val hasRela: String
): Parcelable{
    /**
     * Reads the strings back in the order writeToParcel wrote them. The !! makes a null read throw
     * NullPointerException.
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

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(create_time)
        writeString(did)
        writeString(dname)
        writeString(dphone)
        writeString(dshipperCode)
        writeString(dshipperName)
        writeString(price)
        writeString(hasRela)

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CourierItemBean> = object : Parcelable.Creator<CourierItemBean> {
            override fun createFromParcel(source: Parcel): CourierItemBean = CourierItemBean(source)
            override fun newArray(size: Int): Array<CourierItemBean?> = arrayOfNulls(size)
        }
    }

}
