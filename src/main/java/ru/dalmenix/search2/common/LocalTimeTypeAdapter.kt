/*
 * Writes a joda LocalTime as its toString text and reads it back with LocalTime.parse, which
 * accepts that text. Null is written as JSON null and read back as null.
 */
package ru.dalmenix.search2.common

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.joda.time.LocalTime

/**
 * Stores a joda LocalTime as its ISO text, for example "22:30:00.000".
 */
class LocalTimeTypeAdapter : TypeAdapter<LocalTime>() {

    override fun write(out: JsonWriter, value: LocalTime?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.value(value.toString())
    }

    override fun read(reader: JsonReader): LocalTime? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Text that LocalTime.parse cannot read makes it throw.
        return LocalTime.parse(reader.nextString())
    }
}
