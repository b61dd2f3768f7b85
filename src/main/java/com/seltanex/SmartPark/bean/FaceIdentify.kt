/*
 * Pairs a name with a flag, both read-only strings.
 */
package com.seltanex.SmartPark.bean

data class FaceIdentify(
    val name: String,
    val flag: String
)
