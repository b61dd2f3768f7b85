package com.seltanex.SmartPark.bean

//商铺搜索
data class SearchMallsItemBean(
    val account : String, val  applytime : String, val area : String, val besId: Int,
    val checked : String, val checktime : String, val checkuser : String, val city : String,
    val contactman : String, val contactphone : String, val detailaddr : String, val idback : String,
    val idfront : String, val idno : String, val isautarky : String, val license : String,
    val nickName : String, val password : String, val phone : String, val province : String,
    val realName : String, val remark : String, val shopico : String, val shopname : String,
    val shoptype : String, val status : String, val urole : String
)
