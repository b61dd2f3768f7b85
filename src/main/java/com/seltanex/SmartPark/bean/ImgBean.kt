package com.seltanex.SmartPark.bean

/**
 * 图片需要类型
 */
data class ImgBean (
        var img:String ,
        var type:Int,
        var url:String
        )
