package com.seltanex.SmartPark.bean

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/*主页具体内容,@Parcelize 让这个类具有序列化功能*/
@SuppressLint("ParcelCreator")
@Parcelize
data class HomeClassificationItem(
    var id:String,//id
    var address:String,//详细地址
    var title: String,//题目
    var volume: Int,//容量
    var describe: String,//描述
    var starclass: String,//星级
    var logo: String,//logo图标
    var photo: String,//图片
    var tele: String,//电话号码
    var homeficationId: String,
    var pointRatio: Int,
    var serviceTime: String,
    var name: String,//商家名称
    var releaseTime: String,//发布时间
    var serviceAddress: String,//服务地址
    var briefIntroduction: String//简介

):Parcelable
