/*
 * Plain value holder for one image entry; only isUse can be reassigned after creation.
 */
package com.seltanex.SmartPark.bean

data class UDetailImage constructor(
        val id: Int,
        val url: String,
        val dataId: Int,
        var isUse: String,
        val name: String,
        val size: Int) {

}
