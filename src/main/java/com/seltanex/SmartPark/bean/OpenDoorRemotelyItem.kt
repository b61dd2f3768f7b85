/*
 * Data class holding a device's ids, keys, version strings and the integer regNum, state and
 * status.
 */
package com.seltanex.SmartPark.bean

data class OpenDoorRemotelyItem(
    val id: String,
    val name: String,
    val appId: String,
    val regNum: Int,
    val clientId: String,
    val createTime: String,
    val deviceKey: String,
    val sceneGuid: String,
    val state: Int,
    val status: Int,
    val systemVersionNo: String,
    val tag: String,
    val userGuid: String,
    val versionNo: String
) {
    /**
     * Returns only name, so string conversion shows the name instead of the data class's generated
     * listing of every field.
     */
    override fun toString(): String {
        return name
    }
}
