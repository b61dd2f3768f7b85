/*
 * Carries one record's fields and makes it Parcelable, so it can be flattened into a Parcel and
 * rebuilt later. The Parcel constructor and writeToParcel form a pair that must stay in step:
 * values are written and read strictly by position, with no field names.
 */
package com.seltanex.SmartPark.bean

import android.os.Parcel
import android.os.Parcelable

data class HotGroupBeanRecord(
        val albumPics:String,
        val endTime:String,
        val groupbuyPromotionId:Long,
        val id:Long,
        val name:String,
        val pic:String,
        val product:String,
        val productId:Int,
        val promotionCount:Int,
        val promotionCountAl:Int,
        val promotionLimit:Int,
        val promotionPrice:Double,
        val sort:Int,
        val teamnum:Int,
        val timeRemain:String
):Parcelable{
        /**
         * Reads fields in exactly the order writeToParcel writes them; reordering or adding a
         * field on one side only shifts every later read. The !! throws if a string comes back
         * null.
         */
        constructor(source: Parcel) : this(
                source.readString()!!,
                source.readString()!!,
                source.readLong(),
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readDouble(),
                source.readInt(),
                source.readInt(),
                source.readString()!!
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(albumPics)
                writeString(endTime)
                writeLong(groupbuyPromotionId)
                writeLong(id)
                writeString(name)
                writeString(pic)
                writeString(product)
                writeInt(productId)
                writeInt(promotionCount)
                writeInt(promotionCountAl)
                writeInt(promotionLimit)
                writeDouble(promotionPrice)
                writeInt(sort)
                writeInt(teamnum)
                writeString(timeRemain)
        }

        /**
         * Zero means the written data contains no file descriptors.
         */
        override fun describeContents() = 0

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<HotGroupBeanRecord> = object : Parcelable.Creator<HotGroupBeanRecord> {
                        override fun createFromParcel(source: Parcel): HotGroupBeanRecord = HotGroupBeanRecord(source)
                        override fun newArray(size: Int): Array<HotGroupBeanRecord?> = arrayOfNulls(size)
                }
        }
}
