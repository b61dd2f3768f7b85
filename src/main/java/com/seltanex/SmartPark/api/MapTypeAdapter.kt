/*
 * Reads an untyped JSON value recursively. Arrays become ArrayLists and objects become
 * LinkedTreeMaps that keep key order, with each element read by this same method. Strings,
 * booleans and null pass through, and numbers keep their integer form. Writing hands each non-null
 * value to a new default Gson for its runtime class.
 */
package com.seltanex.SmartPark.api

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Object 字段：整数不再被解析成 1.0 这样的 Double，其余按 Gson 默认的 List/Map/String/Boolean
 */
class MapTypeAdapter : TypeAdapter<Any>() {
    override fun read(reader: JsonReader): Any? {
        return when (reader.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                val list = ArrayList<Any?>()
                reader.beginArray()
                while (reader.hasNext()) list.add(read(reader))
                reader.endArray()
                list
            }
            JsonToken.BEGIN_OBJECT -> {
                val map = LinkedTreeMap<String, Any?>()
                reader.beginObject()
                while (reader.hasNext()) map[reader.nextName()] = read(reader)
                reader.endObject()
                map
            }
            JsonToken.STRING -> reader.nextString()
            // Integral text becomes Int when it fits and Long otherwise: "7" gives 7, and
            // "3000000000" gives a Long. Other text goes through Double: "1.5" stays a Double,
            // "2.0" becomes Int 2, and "1e20" stays a Double because it is above Long.MAX_VALUE.
            JsonToken.NUMBER -> {
                val s = reader.nextString()
                val l = s.toLongOrNull()
                val d = s.toDouble()
                if (l != null) (if (l > Int.MAX_VALUE || l < Int.MIN_VALUE) l else l.toInt())
                else if (d > Long.MAX_VALUE || d != Math.floor(d)) d else if (d > Int.MAX_VALUE || d < Int.MIN_VALUE) d.toLong() else d.toInt()
            }
            JsonToken.BOOLEAN -> reader.nextBoolean()
            else -> {
                reader.nextNull()
                null
            }
        }
    }

    override fun write(writer: JsonWriter, value: Any?) {
        if (value == null) writer.nullValue() else Gson().toJson(value, value.javaClass, writer)
    }
}
