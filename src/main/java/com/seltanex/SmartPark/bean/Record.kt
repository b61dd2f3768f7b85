/*
 * Holds one post with its author, content, three image slots, status flags, admirers and comments.
 */
package com.seltanex.SmartPark.bean

/**
 * Every field is a var, so any of them can be reassigned after the Record is built.
 */
data class Record(var id: String, var quartersId: String, var classifyId: String, var classifyName: String,var nickName: String,var headUrl: String,
                  var content: String,var imgOne: String,var imgTwo: String, var imgThree: String,var audit: String,var remove: String,
                  var createUser: String, var createTime: String,var delFlag: String,var admireList: List<Admire>,var admireString: String,var commentList: List<com.seltanex.SmartPark.bean.Comment>)
