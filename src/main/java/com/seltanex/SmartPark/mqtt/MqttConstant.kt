package com.seltanex.SmartPark.mqtt

/**
 * MQTT 服务器连接参数。host 是完整的服务器地址（协议+地址+端口号），MyMqttService 直接交给
 * MqttAndroidClient；三项都可用 JVM 系统属性 smartpark.mqtt.host / smartpark.mqtt.user /
 * smartpark.mqtt.password 指定。
 */
object MqttConstant {
    val host: String = System.getProperty("smartpark.mqtt.host", "tcp://mqtt.example:1883")
    val userName: String = System.getProperty("smartpark.mqtt.user", "smartpark")
    val password: String = System.getProperty("smartpark.mqtt.password", "")
}
