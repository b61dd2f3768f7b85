/*
 * Wraps a MallBeanData payload with a numeric code and a message string.
 */
package com.seltanex.SmartPark.bean

data class MallBean(
    val code: Int,
    val `data`: MallBeanData,
    val message: String
)
