package com.seltanex.SmartPark.bean

/*主页分类*/

data class HomeClassification(
    var id:String,//分类Id
    var title:String,//分类题目
    var createTime: String//创建时间
)
