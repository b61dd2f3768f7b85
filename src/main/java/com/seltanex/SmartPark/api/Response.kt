/*
 * Generic server reply envelope: status code and message, a typed data payload, and extra string
 * fields alongside.
 */
package com.seltanex.SmartPark.api

data class Response<out T>(
        val code: Int,
        val msg: String,
        val data: T,
        val money: String,
        val isUpdateFlag: String,
        val versionNo: String,
        val appVersionNo: String,
        val type: String,
        val describe: String,
        val downUrl: String,
        val message: String
)
