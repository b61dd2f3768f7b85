/*
 * Holds one community record entirely as strings: contact, region and address, police contact,
 * audit fields, app keys and coordinates.
 */
package com.seltanex.SmartPark.bean

data class CommunityItem(

        val quartersId: String,
         val `name`: String,
        val  phone: String,
         val  province: String,
         val  city: String,
        val   area: String,
        val  address: String,
        val  police: String,
        var  policePhone: String,
        var createUser: String,
         val  createTime: String,
        var   updateUser: String,
        val    updateTime: String,
        val  delFlag: String,
         val  appId: String,
        val  appKey: String,
         val  appSecret: String,
         val    longitude: String,
         val    latitude: String,
        var  ownerId: String
) {
        /**
         * Replaces the data-class toString, so string templates and logs show only the name, while
         * equals and hashCode still compare every field.
         */
        override fun toString(): String {
                return name
        }

}
