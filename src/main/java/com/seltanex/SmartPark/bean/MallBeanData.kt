/*
 * Holds mall home data: advertisements and categories are typed lists, while other sections stay
 * loosely typed as Any or List<Any>.
 */
package com.seltanex.SmartPark.bean

data class MallBeanData(
    val advertiseList: List<Advertise>,
    val besPlateList: Any,
    val brandList: Any,
    val categoryList: List<Category>,
    val homeFlashPromotion: Any,
    val hotProductList: Any,
    val newProductList: Any,
    val smsGroupBuyList: List<Any>,
    val subjectList: Any
)
