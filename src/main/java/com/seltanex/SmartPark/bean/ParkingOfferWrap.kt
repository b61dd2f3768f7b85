/*
 * Holds a Float balance, two time strings and a nested ParkingOffer.
 */
package com.seltanex.SmartPark.bean

data class ParkingOfferWrap(
    var balance: Float,
    var tingcheTime:String,
    var time:String,
    var carAdmission: ParkingOffer
)
