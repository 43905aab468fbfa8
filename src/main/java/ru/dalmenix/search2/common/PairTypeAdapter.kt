/*
 * FACTORY claims only Pair and builds two adapters from its type arguments. PairAdapter writes
 * both values through them and reads them back whatever the key order. A Pair<String, Int> of "a"
 * and 1 becomes {"first":"a","second":1}.
 */
package ru.dalmenix.search2.common

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Stores a kotlin Pair as {"first": ..., "second": ...}, each value written by the adapter of its
 * declared type.
 */
object PairTypeAdapter {

    @JvmField
    val FACTORY: TypeAdapterFactory = object : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            // Only Pair itself is matched; any other type, subclasses included, falls through to
            // Gson's other factories.
            if (type.rawType != Pair::class.java) return null
            // A raw Pair has no arguments, so both values fall back to Any.
            val arguments = (type.type as? ParameterizedType)?.actualTypeArguments
            @Suppress("UNCHECKED_CAST")
            val firstAdapter = gson.getAdapter(TypeToken.get(argument(arguments, 0))) as TypeAdapter<Any?>
            @Suppress("UNCHECKED_CAST")
            val secondAdapter = gson.getAdapter(TypeToken.get(argument(arguments, 1))) as TypeAdapter<Any?>
            @Suppress("UNCHECKED_CAST")
            return PairAdapter(firstAdapter, secondAdapter) as TypeAdapter<T>
        }
    }

    /**
     * A missing argument gives Any and a wildcard its upper bound, so Gson always gets a concrete
     * type to look up.
     */
    private fun argument(arguments: Array<Type>?, index: Int): Type {
        val argument = arguments?.getOrNull(index) ?: return Any::class.java
        return if (argument is WildcardType) argument.upperBounds.first() else argument
    }

    private class PairAdapter(
        private val firstAdapter: TypeAdapter<Any?>,
        private val secondAdapter: TypeAdapter<Any?>
    ) : TypeAdapter<Pair<Any?, Any?>>() {

        override fun write(out: JsonWriter, value: Pair<Any?, Any?>?) {
            if (value == null) {
                out.nullValue()
                return
            }
            out.beginObject()
            out.name("first")
            // Each value goes through its own adapter, so a null first or second becomes JSON null
            // when that adapter writes it so.
            firstAdapter.write(out, value.first)
            out.name("second")
            secondAdapter.write(out, value.second)
            out.endObject()
        }

        override fun read(reader: JsonReader): Pair<Any?, Any?>? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            var first: Any? = null
            var second: Any? = null
            reader.beginObject()
            // Unknown keys are skipped, so extra fields in stored JSON are harmless.
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "first" -> first = firstAdapter.read(reader)
                    "second" -> second = secondAdapter.read(reader)
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // A key that is absent leaves its value null, so {"first":1} reads back as Pair(1,
            // null).
            return Pair(first, second)
        }
    }
}
