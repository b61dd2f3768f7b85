package com.seltanex.SmartPark.bean

/**
 * 朋友圈点赞
 */
data class Admire(var id: String, var parentId: String, var createUser: String, var createUserName: String, var createTime: String)
