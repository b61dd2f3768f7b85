package com.seltanex.SmartPark.bean

/**
 *@Description:朋友圈分类
 */
data class FriendCircleClassify(val id: Int,
                                val name: String,
                                var createUser: String,
                                val createTime: String,
                                var updateUser: String,
                                val updateTime: String,
                                val delFlag: String )
