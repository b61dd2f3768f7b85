/*
 * Wraps one activationCardNo string as a data class.
 */
package com.seltanex.SmartPark.bean

data class ApplyActivationItemBean (
    val activationCardNo: String,
)
