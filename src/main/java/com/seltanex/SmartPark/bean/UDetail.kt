/*
 * Carries one goods record, with shop details and a list of detail images, as a data class, so
 * equality, hashCode, copy and toString all come from every constructor property.
 */
package com.seltanex.SmartPark.bean

/**
 * Only var properties can be reassigned, but items in imgList can be added or removed without
 * reassigning it.
 */
data class UDetail(
    val id: Int,
    var goodsNum: String,//商品条形码
    val goodsName: String,//商品名称
    var goodsImg: String,//商品图
    val goodsDesc: String,
    var marketPrice: String,//商场价格
    val shopPrice: Int,//本店价格
    val goodsStock: Int,//库存数量
    var goodsUnit: String,//商品单位
    val goodsCat1: String,
    var goodsCat2: String,
    var goodsCat3: String,
    var shopsName: String,
    var shopsPlace: String,
    var phone: String,
    val isSale: Int,
    val isRecom: Int,
    val sort: Int,
    val saleNum: Int,
    var createUser: String,
    val createTime: String,
    val updateTime: String,
    var goodsBrand: String,//商品品牌
    var goodsInfo: String,//商品详情
    var weight: String,//重量
    var productionPlace: String,//产地
    var imgList: MutableList<UDetailImage>,//详细图片
    var img: String,

)
