/*
 * Gson adapter that reads an int field leniently. Null, an empty string, or any value whose
 * conversion throws becomes 0. So "12" reads as 12 and "abc" as 0. Writing emits the number as it
 * is.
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
 * int 字段：空串、null 或非数字按 0 解析
 */
class IntegerDefaultAdapter : JsonSerializer<Int>, JsonDeserializer<Int> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Int {
        return try {
            if (json.isJsonNull || json.asString.isEmpty()) 0 else json.asInt
        } catch (e: Exception) {
            0
        }
    }

    override fun serialize(src: Int, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = JsonPrimitive(src)
}
