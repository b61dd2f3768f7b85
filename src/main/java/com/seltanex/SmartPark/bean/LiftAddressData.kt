/*
 * Pairs an address with a besId and besName, all three read-only.
 */
package com.seltanex.SmartPark.bean

data class LiftAddressData(

    val address: String,

    val besId: String,

    val besName: String
)
