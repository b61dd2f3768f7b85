/*
 * Describes one pass through a gate device by a person, vehicle or visitor; all values, codes and
 * times included, are kept as text.
 */
package com.seltanex.SmartPark.bean

/**
 * Compare recMode against text codes like "7", not Ints.
 */
data class InOutRecordItem(val id: String,/*-----出入记录的ID*/
                           val name: String,/*-----用户名（人员名称、车辆、访客）*/
                           val deviceKey: String,/*-----出入口设备的标识*/
                           val personGuid: String,/*-----人员、车辆、访客的通用guid*/
                           val appId: String,/*-----小程序的appId*/
                           val deviceName: String,/*-----出入口名称*/
                           val recMode: String,/*-----开门方式（0：不支持；1：密码；2：人脸；3：二维码；4：刷卡；5：App远程;
47:车辆刷卡 (滞删）;50：单元机开门让行；51：车辆抬杆放行 (滞删）;52：管理机开门让行；6：app进出；7：车牌识别）*/
                           val showTime: String,/*-----识别、抓拍的时间(yyyy-MM-dd HH:mm:ss)*/
                           val photoUrl: String/*-----开门现场照片地址*/)
