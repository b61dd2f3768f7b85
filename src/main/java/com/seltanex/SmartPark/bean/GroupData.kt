package com.seltanex.SmartPark.bean

/**
 *@Description: 群组列表信息 返回参数
 */


data class GroupData(val groupinfo: Groupinfo,
                     val proinfo: Proinfo,
                     val promotio: Promotio,
                     val timestemp: Long,
                     val userlist: List<Userlist>)
