/*
 * Reads JSON null as "" and writes a null string as "", so fields that use this adapter get ""
 * instead of null. It also has a lookup for query parameters.
 */
package com.seltanex.SmartPark.api

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * String 字段：null 解析为 ""，写出时 null 写成 ""
 */
class StringNullAdapter : TypeAdapter<String>() {
    override fun read(reader: JsonReader): String {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return ""
        }
        return reader.nextString()
    }

    override fun write(writer: JsonWriter, value: String?) {
        writer.value(value ?: "")
    }

    /**
     * 从 "…?a=1&name=value" 形式的文本中取出 name 的值；没有该参数时原样返回文本
     */
    fun getValueByName(text: String, name: String): String {
        // Without a '?', the whole text is scanned as the query. For example, "p?a=1&name=x=y"
        // with name "name" gives "x=y", because the split keeps everything after the first '='.
        val query = text.substringAfter('?')
        for (pair in query.split('&')) {
            val kv = pair.split('=', limit = 2)
            if (kv.size == 2 && kv[0] == name) return kv[1]
        }
        return text
    }
}
