/*
 * Holds one comment record as plain mutable strings, including its time and deletion flag, with
 * the parent comment's and author's display data copied in.
 */
package com.seltanex.SmartPark.bean

/**
 * Every field is a non-null String, so the data class's equals and copy cover all eleven fields,
 * and a missing value needs some string.
 */
data class MyComment(
    var id: String,                             //评论ID
    var circleId: String,                       //原说说ID
    var parentId: String,                       //父评论ID
    var parentName: String,                     //父评论用户名称
    var parentHeadUrl: String,                  //父评论用户头像URL
    var content: String,                        //评论内容
    var createUser: String,                    //发布人
    var createUserName: String,                //发布人名称
    var createUserHeadUrl: String,             //发布人头像URL
    var createTime: String,                    //发布时间
    var delFlag: String                        //删除标识
)
