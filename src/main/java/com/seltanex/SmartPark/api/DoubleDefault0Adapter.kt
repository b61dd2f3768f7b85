/*
 * Gson adapter that reads a double field leniently. JSON null, an empty string, or any value whose
 * conversion throws gives 0.0. So "3.5" and 3.5 both read as 3.5, while "abc" reads as 0.0.
 * Writing emits the number as it is.
 */
package com.seltanex.SmartPark.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * double 字段：空串、null 或非数字按 0 解析
 */
class DoubleDefault0Adapter : JsonSerializer<Double>, JsonDeserializer<Double> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Double {
        return try {
            if (json.isJsonNull || json.asString.isEmpty()) 0.0 else json.asDouble
        } catch (e: Exception) {
            0.0
        }
    }

    override fun serialize(src: Double, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = JsonPrimitive(src)
}
