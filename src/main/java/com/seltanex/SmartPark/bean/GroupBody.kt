package com.seltanex.SmartPark.bean

/**
 *@Description:群组列表信息 入参
 */
data class GroupBody(var  groupId:String,
                     var phoneType:String)
