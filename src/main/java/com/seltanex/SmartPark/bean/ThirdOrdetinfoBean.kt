/*
 * Holds OmsthirdOrder and Tracelist lists plus the integer fields isthird and oper.
 */
package com.seltanex.SmartPark.bean

import java.util.ArrayList

data class ThirdOrdetinfoBean(
    val isthird: Int,
    val omsthirdOrder: List<OmsthirdOrder>,
    val oper: Int,
    val tracelist: ArrayList<Tracelist>
)
