package com.seltanex.SmartPark.bean

/**
 * Freight template with first-weight and continued-weight pricing; every field is non-null and
 * required.
 */
data class PmsFeightTemplate(
    val besId: Int,
    val chargeType: Int,//计费类型
    val consignHour: Int,//承诺时长
    val consignLimit: String,//承诺时长界限
    val continmeFee: Double,//续重费用
    val continueWeight: Double,//续重重量
    val delFlag: Int,
    val dest: String,//目的地
    val feightType: Int,
    val firstFee: Double,//首重费用
    val firstWeight: Double,//首重重量
    val id: Long,
    val name: String,//模板名称
    val originalAmount: Double//原价
)
