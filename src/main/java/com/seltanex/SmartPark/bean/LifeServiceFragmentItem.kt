/*
 * Holds one item's id, texts, like and read counts and picture, all as mutable strings.
 */
package com.seltanex.SmartPark.bean

data class LifeServiceFragmentItem(

    var id: String,

    var title: String,

    var subTitle: String,

    var likeNum: String,

    var readNum: String,

    var pic: String
)
