/*
 * Holds one door phone's record as flat string fields: where it sits (community, building, unit),
 * credentials, network and Bluetooth settings, screen and floor options, status and audit stamps.
 */
package com.seltanex.SmartPark.bean

/**
 * Every property is a non-null var String, so a value must be supplied for each at construction
 * and any can be reassigned later; equals, hashCode and copy still cover all of them.
 */
data class DoorPhone(
    var doorphoneId: String,
    var adId: String,
    var doorphoneSerialId: String,
    var doorphoneType: String,
    var accountId: String,
    var communityId: String,
    var quartersName: String,
    var buildingId: String,
    var buildName: String,
    var password: String,
    var sysPassword: String,
    var status: String,
    var unitId: String,
    var unitName: String,
    var token: String,
    var doorphoneName: String,
    var doorphoneMac: String,
    var doorphoneIpAddr: String,
    var doorphonePort: String,
    var doorphoneAppVersion: String,
    var doorphoneOsVersion: String,
    var doorphoneLastHeartbeat: String,
    var doorphoneBleParameter: String,
    var doorphoneBleName: String,
    var doorphoneBleMac: String,
    var doorphoneParameter: String,
    var faceStatus: String,
    var humanStaus: String,
    var configureType: String,
    var onlineStatus: String,
    var onlineTime: String,
    var screenType: String,
    var screenSize: String,
    var deviceType: String,
    var touchScreen: String,
    var networkMac: String,
    var doorType: String,
    var doorUserFloor: String,
    var doorSysFloor: String,
    var doorFloorSelect: String,
    var createUser: String,
    var createTime: String,
    var updateUser: String,
    var updateTime: String,
    var delFlag: String,
    var networkState: String
) {
    /**
     * Replaces the generated data-class toString, so a row of the door-machine picker shows only
     * doorphoneName.
     */
    override fun toString(): String {
        // Two door phones sharing a doorphoneName print identically even when equals tells them
        // apart.
        return doorphoneName
    }
}
