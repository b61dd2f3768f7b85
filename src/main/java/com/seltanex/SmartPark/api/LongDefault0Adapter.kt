/*
 * Gson adapter that reads a long field leniently. Null, an empty string, or any value whose
 * conversion throws becomes 0. So "9000000000" reads as 9000000000 and "abc" as 0. Writing emits
 * the number as it is.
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
 * long 字段：空串、null 或非数字按 0 解析
 */
class LongDefault0Adapter : JsonSerializer<Long>, JsonDeserializer<Long> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Long {
        return try {
            if (json.isJsonNull || json.asString.isEmpty()) 0L else json.asLong
        } catch (e: Exception) {
            0L
        }
    }

    override fun serialize(src: Long, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = JsonPrimitive(src)
}
