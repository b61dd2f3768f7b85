/*
 * Plain value holder for a version check reply, including its update flag and download URL.
 */
package com.seltanex.SmartPark.bean

data class TypeVersion(
        val code: Int,
        val msg: String,
        val isUpdateFlag: String,
        val versionNo: String,
        val type: String,
        val describe: String,
        val downUrl: String
)
