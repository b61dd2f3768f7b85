/*
 * Holds one posted record as a data class: text, three image fields, author nickname and avatar,
 * status strings, and its admire and comment lists.
 */
package com.seltanex.SmartPark.bean

/**
 * Every field is a non-null var with no default, so all values must be supplied; generated equals
 * also compares both nested lists.
 */
data class MyLifeRecord(      //记录
            var id: String,
            var quartersId: String,
            var classifyId: String,
            var classifyName: String,
            var nickName: String,
            var headUrl: String,
            var content: String,
            var imgOne: String,
            var imgTwo: String,
            var imgThree: String,
            var audit: String,
            var remove: String,
            var createUser: String,
            var createTime: String,
            var delFlag: String,
            var admireList: List<MyAdmire>,
            var admireString: String,
            var commentList: List<MyComment>
        )
