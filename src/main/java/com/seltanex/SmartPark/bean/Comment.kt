/*
 * Holds one comment record with its author, parent reference and delete flag, all as mutable
 * strings.
 */
package com.seltanex.SmartPark.bean

data class Comment(
    var id: String,
    var circleId: String,
    var parentId: String,
    var parentName: String,
    var parentHeadUrl: String,
    var content: String,
    var createUser: String,
    var createUserName: String,
    var createUserHeadUrl: String,
    var createTime: String,
    var delFlag: String
)
