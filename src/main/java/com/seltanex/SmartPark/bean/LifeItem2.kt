/*
 * Mutable post entry whose fields are all text, including flags and counts kept as strings, plus a
 * mutable list of image paths.
 */
package com.seltanex.SmartPark.bean

data class LifeItem2(
    var id: String,
    var avatarPath: String,
    var authorName: String,
    var postTime: String,
    var postTitleFlag: String,
    var postTitle: String,
    var postImagesPath: MutableList<String>,
    var postBrowsNum: String,
    var showDianZanFlag: String,
    var showDianZanText: String
)
