package com.seltanex.SmartPark.bean

//pic , stopTime, stopCost, name, carNum
data class PaymentRecordItem(
    var id:String,
    var name:String,
    var carNum:String,
    var stopTime:String,
    var stopCost:String,
    var pic:String
)
