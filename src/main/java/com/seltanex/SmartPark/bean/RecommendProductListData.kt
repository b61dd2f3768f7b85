/*
 * Holds one product's fields as a single immutable record, with every value, including prices,
 * stock, ids and status flags, typed as a non-null String. As a data class it gets value equality,
 * hashCode, toString and copy, and no field is parsed or checked here.
 */
package com.seltanex.SmartPark.bean

/**
 * All 44 parameters lack defaults, so each must be supplied on creation. Numeric-looking values
 * such as price or stock stay text, so callers must convert them before arithmetic or sorting,
 * since string order puts "10" before "9".
 */
data class RecommendProductListData(
    val albumPics: String,
    val besId: String,
    val brandId: String,
    val brandName: String,
    val deleteStatus: String,
    val description: String,
    val detailDesc: String,
    val detailHtml: String,
    val detailMobileHtml: String,
    val detailTitle: String,
    val feightTemplateId: String,
    val giftGrowth: String,
    val giftPoint: String,
    val id: String,
    val keywords: String,
    val lowStock: String,
    val minskuprice: String,
    val name: String,
    val newStatus: String,
    val note: String,
    val originalPrice: String,
    val pic: String,
    val previewStatus: String,
    val price: String,
    val productAttributeCategoryId: String,
    val productCategoryId: String,
    val productCategoryName: String,
    val productSn: String,
    val promotionEndTime: String,
    val promotionPerLimit: String,
    val promotionPrice: String,
    val promotionStartTime: String,
    val promotionType: String,
    val publishStatus: String,
    val recommandStatus: String,
    val sale: String,
    val serviceIds: String,
    val sort: String,
    val stock: String,
    val subTitle: String,
    val unit: String,
    val usePointLimit: String,
    val verifyStatus: String,
    val weight: String
)
