package com.seltanex.SmartPark.bean

//    停车场(停车场)
data class ParkingManagement(
    //    ID
    var id: String,
    //    停车场编号
    var parkId:String,
    //    停车场名称
    var  pname: String,
    //    详细地址
    var  addr:String,
    //   费用明细
    var fdetail: String,
    //    停车位总数量
    var tlot: Int,
    //    可用停车位数量
    var  elot:Int,
    //    充电桩数量
    var  rlot:Int,
    //    停车场类型
    var ptype:String,
    //    图片地址
    var purl: String,
    //    联系人电话
    var phone: String,
    //  车场编码
    var code:String,
    //    经度
    var longitude: String,
    //    纬度
    var latitude: String,
    //   机构编码
    var deptId:String
)
