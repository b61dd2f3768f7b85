package com.seltanex.SmartPark.bean

//UU整车/零担商品

data class UuListItem(

    val id: Int,//商品ID
    var goodsNum: String,//商品编号
    val goodsName: String,//商品名称
    val goodsImg: String,//商品主图
    var goodsDesc: String,//商品描述
    var marketPrice: String,//市场价格
    val shopPrice: Double,//本站价格
    val goodsStock: Int,//商品库存
    var goodsUnit: String,//商品单位
    val goodsCat1: String,//商品分类
    var goodsCat2: String,//商品二级分类
    var goodsCat3: String,//商品三级分类
    var shopsName: String,//店铺名称
    var shopsPlace: String,//店铺地址
    var phone: String,//联系电话
    val isSale: Int,//是否上下架
    val isRecom: Int,//是否首页位置: 0:不推荐 1:推荐
    val sort: Int,//排序
    val saleNum: Int,//销量
    var createUser: String,//发布人
    val createTime: String,//发布时间
    val updateTime: String,//最近更新时间
    var goodsBrand: String,//品牌
    var goodsInfo: String,//商品单品简介
    var weight: String,//重量
    var productionPlace: String,//产地
    var imgList: String,//商品附图集
    var img: String//分享 海报图（用以展示 在分享弹出框 海报图 区域）
)
