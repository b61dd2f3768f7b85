/*
 * Holds one reply's text fields; messages, nickName and state are untyped Any values that callers
 * must cast.
 */
package com.seltanex.SmartPark.bean

data class ReplyObj(
        val content: String,
        val createTime: String,
        val createUser: String,
        val id: String,
        val messages: Any,
        val mobile: String,
        val nickName: Any,
        val state: Any
)
