/*
 * Writes a Uri as its toString text and rebuilds it with Uri.parse; null goes out and comes back
 * as JSON null.
 */
package ru.dalmenix.search2.common

import android.net.Uri
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Stores a Uri as its string form.
 */
class UriTypeAdapter : TypeAdapter<Uri>() {

    override fun write(out: JsonWriter, value: Uri?) {
        if (value == null) {
            out.nullValue()
            return
        }
        // Uri.toString gives back the parseable text, so reading restores an equal Uri.
        out.value(value.toString())
    }

    override fun read(reader: JsonReader): Uri? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return Uri.parse(reader.nextString())
    }
}
