package com.seltanex.SmartPark.bean

/**
 * 消息详情
 */
data class NewsDetailData(
    val acceptMobile: String,
    val content: String,
    val createTime: String,
    val dateStr: String,
    val icoUrl: String,
    val id: Int,
    val isRead: Int,
    val replyFor: String,
    val replyObj: ReplyObj,
    val replyUser: String,
    val title: String,
    val type: String,
    val typeName: String
)
