package com.seltanex.SmartPark.bean

/**
 * @Package:        com.seltanex.SmartPark.bean
 * @ClassName:      MallCartItemlist
 * @Description:     购物车条目集合
 */
data class MallCartItemlist(
    val besId: Int,
    val createDate: String,
    val deleteStatus: Int,
    val id: Int,
    val ischecked: String,
    val memberId: String,
    val memberNickname: String,
    val modifyDate: Any,
    val price: Double,
    val productAttr: Any,
    val productBrand: Any,
    val productCategoryId: Int,
    val productId: Int,
    val productName: String,
    val productPic: String,
    val productSkuCode: Any,
    val productSkuId: Int,
    val productSn: String,
    val productSubTitle: String,
    val quantity: Int,
    val sp1: String,
    val sp2: String,
    val sp3: String
)
