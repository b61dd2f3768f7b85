/*
 * Holds fixed data for the park app's list screens in top-level mutable lists. Each gte* function
 * empties its own list, refills it with hard-coded items and returns that same list object rather
 * than a new one. Every caller therefore shares one instance, and a later call clears and rebuilds
 * the list that an earlier caller still holds. Most lists repeat one item object, so changing a
 * field on one entry changes every entry that shares it.
 */
package com.seltanex.SmartPark.util

import androidx.fragment.app.Fragment
import com.seltanex.SmartPark.bean.AgricultureItem
import com.seltanex.SmartPark.bean.CarRepairItem
import com.seltanex.SmartPark.bean.ChargeInterfaceItem
import com.seltanex.SmartPark.bean.ChargingCompletedItem
import com.seltanex.SmartPark.bean.ChargingItem
import com.seltanex.SmartPark.bean.CommunityHots
import com.seltanex.SmartPark.bean.DoctorItem
import com.seltanex.SmartPark.bean.ImgBean
import com.seltanex.SmartPark.bean.KitchenItem
import com.seltanex.SmartPark.bean.LifeServiceFragmentItem
import com.seltanex.SmartPark.bean.MonitoringItem
import com.seltanex.SmartPark.bean.OffineItem
import com.seltanex.SmartPark.bean.OldAgeItem
import com.seltanex.SmartPark.bean.OpenDoorRecordItem
import com.seltanex.SmartPark.bean.PaymentRecordItem
import com.seltanex.SmartPark.bean.PhoneItem
import com.seltanex.SmartPark.bean.UuListItem

//今日热点名称
val communityHots = mutableListOf<CommunityHots>()
//banner 顶部图片
val imageTopList = mutableListOf<ImgBean>()
//充电设备Item----ChargingFragment
val chargingFragmentItemList = mutableListOf<ChargingItem>()
//充电设备Item----ChargingCompletedFragment
val chargingCompletedFragmentItemList = mutableListOf<ChargingCompletedItem>()
//充电设备Item--充电接口界面
val chargeInterfaceItemList = mutableListOf<ChargeInterfaceItem>()
//uu
val uuItemList = mutableListOf<UuListItem>()
//电话item
val phoneItemList = mutableListOf<PhoneItem>()
//生活服务(fragment)
val lifeServiceFragmentList = mutableListOf<Fragment>()
//生活服务(tablayout item)
val tabLayoutTitles = arrayOf("清洁", "保姆", "月嫂", "搬家")
//生活服务开门记录列表
val openDoorRecordItemList = mutableListOf<OpenDoorRecordItem>()
//汽车修理发布消息列表
val carRepairItemList = mutableListOf<CarRepairItem>()
//私人厨师列表
val kitchenItemList = mutableListOf<KitchenItem>()
//医生上门列表
val doctorItemList = mutableListOf<DoctorItem>()
//线下体验列表
val offlineItemList = mutableListOf<OffineItem>()
//农技服务列表
val agricultureItemList = mutableListOf<AgricultureItem>()
//养老陪护列表
val oldAgeItemList = mutableListOf<OldAgeItem>()

//缴费记录列表
val paymentRecordItemList = mutableListOf<PaymentRecordItem>()

/**
 * Builds twelve entries that alternate item2 and item3, starting with item2, so even positions
 * hold order 00001 and odd positions hold order 00002.
 */
fun gteChargingCompletedItems(): MutableList<ChargingCompletedItem> {
    val item2 = ChargingCompletedItem(
        "1",
        "编号：00001",
        "日期：2019-07-18",
        "充电时长:2小时",
        "订单金额:5元"
    )
    val item3 = ChargingCompletedItem(
        "1",
        "编号：00002",
        "日期：2019-07-18",
        "充电时长:4小时",
        "订单金额:10元"
    )
    // Emptying the list first keeps it at exactly twelve entries across repeated calls. The size
    // check only skips clear() when the list is already empty.
    if (chargingCompletedFragmentItemList.size > 0)
        chargingCompletedFragmentItemList.clear()
    // Each add(index) acts as an append because, after the clear, the index always equals the
    // current size. An index larger than the size would throw IndexOutOfBoundsException.
    chargingCompletedFragmentItemList.add(0, item2)
    chargingCompletedFragmentItemList.add(1, item3)
    chargingCompletedFragmentItemList.add(2, item2)
    chargingCompletedFragmentItemList.add(3, item3)
    chargingCompletedFragmentItemList.add(4, item2)
    chargingCompletedFragmentItemList.add(5, item3)
    chargingCompletedFragmentItemList.add(6, item2)
    chargingCompletedFragmentItemList.add(7, item3)
    chargingCompletedFragmentItemList.add(8, item2)
    chargingCompletedFragmentItemList.add(9, item3)
    chargingCompletedFragmentItemList.add(10, item2)
    chargingCompletedFragmentItemList.add(11, item3)
    return chargingCompletedFragmentItemList
}

/**
 * Fills twelve entries from four items in a fixed order that does not alternate. item1 lands at
 * positions 0, 2, 6, 8 and 10, so five of the twelve entries are that one object. item3 and item4
 * share the second value "03" and differ only in the third.
 */
fun gteChargeInterfaceItems(): MutableList<ChargeInterfaceItem> {
    val item1 = ChargeInterfaceItem(
        "1", "01",
        "1"
    )
    val item2 = ChargeInterfaceItem(
        "1", "02",
        "3"
    )
    val item3 = ChargeInterfaceItem(
        "1", "03",
        "1"
    )
    val item4 = ChargeInterfaceItem(
        "1", "03",
        "2"
    )
    // Follows the same clear-then-append rule as the charging-completed list. Without the clear,
    // each call would insert twelve more entries.
    if (chargeInterfaceItemList.size > 0)
        chargeInterfaceItemList.clear()
    chargeInterfaceItemList.add(0, item1)
    chargeInterfaceItemList.add(1, item3)
    chargeInterfaceItemList.add(2, item1)
    chargeInterfaceItemList.add(3, item2)
    chargeInterfaceItemList.add(4, item4)
    chargeInterfaceItemList.add(5, item2)
    chargeInterfaceItemList.add(6, item1)
    chargeInterfaceItemList.add(7, item4)
    chargeInterfaceItemList.add(8, item1)
    chargeInterfaceItemList.add(9, item3)
    chargeInterfaceItemList.add(10, item1)
    chargeInterfaceItemList.add(11, item2)
    return chargeInterfaceItemList
}

fun gtePhoneItemListItems(): MutableList<PhoneItem> {

    // One instance is created and added ten times, so every entry is the same object.
    val item = PhoneItem("1", "01", "123412341234")
    if (phoneItemList.size > 0)
        phoneItemList.clear()
    // 0..9 is inclusive and gives ten iterations. The car repair, kitchen, doctor, offline,
    // old-age, payment and life-service fillers use the same ten-pass loop.
    for (i in 0..9) {
        phoneItemList.add(item)
    }
    return phoneItemList
}

fun gteCarPairItemListItems(): MutableList<CarRepairItem> {
    // The seven constructor arguments are all display strings, including the "500米" distance, and
    // the last one is an empty string.
    val item = CarRepairItem("1", "张三修车", "123412341234", "张三", "500米", "科技市场", "")
    if (carRepairItemList.size > 0)
        carRepairItemList.clear()
    for (i in 0..9) {
        carRepairItemList.add(item)
    }
    return carRepairItemList
}

fun gteKitchenItemListItems(): MutableList<KitchenItem> {
    val item = KitchenItem(
        "1", "张三", "123412341234",
        "菜谱： 粤菜 川菜", "距离: 500米", "籍贯: 广东", ""
    )
    if (kitchenItemList.size > 0)
        kitchenItemList.clear()
    for (i in 0..9) {
        kitchenItemList.add(item)
    }
    return kitchenItemList
}

fun gteDoctorItemListItems(): MutableList<DoctorItem> {
    // This item takes nine arguments; the last two carry the morning and afternoon hours as
    // display text.
    val item = DoctorItem(
        "1", "张三", "123412341234",
        "外科", "500米", "友爱街路口", "",
        "上午：9：00-12：00", "下午：14：00-16：00"
    )
    if (doctorItemList.size > 0)
        doctorItemList.clear()
    for (i in 0..9) {
        doctorItemList.add(item)
    }
    return doctorItemList
}

fun gteOfflineItemListItems(): MutableList<OffineItem> {
    val item = OffineItem("1", "创意陶吧", "￥ 20.00起", "500米", "友爱街路口", "")
    if (offlineItemList.size > 0)
        offlineItemList.clear()
    for (i in 0..9) {
        offlineItemList.add(item)
    }
    return offlineItemList
}

fun gteAgricultureItemListItems(): MutableList<AgricultureItem> {
    val item = AgricultureItem("1", "")
    if (agricultureItemList.size > 0)
        agricultureItemList.clear()
    // 0..1 yields only two entries, unlike the ten used by the other single-item fillers.
    for (i in 0..1) {
        agricultureItemList.add(item)
    }
    return agricultureItemList
}

fun gteOldAgeItemListItems(): MutableList<OldAgeItem> {
    val item = OldAgeItem(
        "1",
        "生活指导",
        "不管您的需求如何，我们尽力办到！",
        "价格面议",
        "",
        "13412341234"
    )
    if (oldAgeItemList.size > 0)
        oldAgeItemList.clear()
    for (i in 0..9) {
        oldAgeItemList.add(item)
    }
    return oldAgeItemList
}

//缴费记录列表
fun gtePaymentRecordItemListItems(): MutableList<PaymentRecordItem> {
    // The plate, duration and amount are passed preformatted as display strings, so the amount is
    // text and not a number.
    val item = PaymentRecordItem(
        "1",
        "U家停车场",
        "车牌号：豫L00002",
        "停车时长: 2小时",
        "5.00元",
        ""
    )
    if (paymentRecordItemList.size > 0)
        paymentRecordItemList.clear()
    for (i in 0..9) {
        paymentRecordItemList.add(item)
    }
    return paymentRecordItemList
}

//生活服务(LifeServiceFragmentItem bean)
val lifeServiceFragmentItemList = mutableListOf<LifeServiceFragmentItem>()
fun gteLifeServiceFragmentItemListItems(): MutableList<LifeServiceFragmentItem> {
    val item = LifeServiceFragmentItem(
        "1",
        "灶台清洗",
        "灶台清洗灶台清洗灶台清洗灶台清洗灶台清洗灶台清洗灶台清洗灶台清洗灶台清洗灶台清洗灶台清洗灶台清洗灶台清洗",
        "22",
        "122",
        ""
    )
    // Clearing before the loop keeps the list at ten entries however often the function runs.
    if (lifeServiceFragmentItemList.size > 0)
        lifeServiceFragmentItemList.clear()
    for (i in 0..9) {
        lifeServiceFragmentItemList.add(item)
    }
    return lifeServiceFragmentItemList
}

//果园24H安防
val orchardMonitoringItemList = mutableListOf<MonitoringItem>()
