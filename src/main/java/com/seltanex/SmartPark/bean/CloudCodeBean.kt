/*
 * Wraps a single mutable cloudCode string in a data class.
 */
package com.seltanex.SmartPark.bean

data class CloudCodeBean(
    var cloudCode: String
)
