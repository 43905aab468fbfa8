/*
 * FACTORY lets Gson handle any ClosedRange by finding one adapter for the bound type and wrapping
 * it in a RangeAdapter. RangeAdapter writes both bounds through that adapter and rebuilds the
 * range from the type it was made for. For example, IntRange 1..5 becomes
 * {"start":1,"endInclusive":5}.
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
 * Stores a kotlin range as {"start": ..., "endInclusive": ...}, each bound written by the adapter
 * of its own type. IntRange and LongRange read back as themselves; any other ClosedRange reads
 * back as start..endInclusive.
 */
object ClosedRangeTypeAdapter {

    @JvmField
    val FACTORY: TypeAdapterFactory = object : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            val rawType = type.rawType
            // Returning null for any other type makes Gson try its next factory.
            if (!ClosedRange::class.java.isAssignableFrom(rawType)) return null
            // IntRange and LongRange are not generic, so their bound type is fixed here, boxed so
            // that Gson picks its Integer or Long adapter.
            val boundType: Type = when (rawType) {
                IntRange::class.java -> Int::class.javaObjectType
                LongRange::class.java -> Long::class.javaObjectType
                else -> typeArgument(type.type)
            }
            @Suppress("UNCHECKED_CAST")
            val boundAdapter = gson.getAdapter(TypeToken.get(boundType)) as TypeAdapter<Any?>
            @Suppress("UNCHECKED_CAST")
            return RangeAdapter(rawType, boundAdapter) as TypeAdapter<T>
        }
    }

    /**
     * A raw range gives Any, and a wildcard gives its upper bound. With Any, Gson's Object adapter
     * reads numbers back as Double, so such a range returns as 1.0..5.0.
     */
    private fun typeArgument(type: Type): Type {
        val argument = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull() ?: return Any::class.java
        return if (argument is WildcardType) argument.upperBounds.first() else argument
    }

    private class RangeAdapter(
        private val rangeType: Class<*>,
        private val boundAdapter: TypeAdapter<Any?>
    ) : TypeAdapter<ClosedRange<*>>() {

        override fun write(out: JsonWriter, value: ClosedRange<*>?) {
            if (value == null) {
                out.nullValue()
                return
            }
            out.beginObject()
            out.name("start")
            boundAdapter.write(out, value.start)
            out.name("endInclusive")
            boundAdapter.write(out, value.endInclusive)
            out.endObject()
        }

        @Suppress("UNCHECKED_CAST")
        override fun read(reader: JsonReader): ClosedRange<*>? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            var start: Any? = null
            var end: Any? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // Keys may come in any order, and unknown keys are skipped.
                when (reader.nextName()) {
                    "start" -> start = boundAdapter.read(reader)
                    "endInclusive" -> end = boundAdapter.read(reader)
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // A missing bound stays null, and the cast that follows then throws.
            return when (rangeType) {
                // The bound adapter was built for Integer or Long, so these casts match what was
                // read.
                IntRange::class.java -> IntRange(start as Int, end as Int)
                LongRange::class.java -> LongRange(start as Long, end as Long)
                else -> (start as Comparable<Any>).rangeTo(end as Comparable<Any>)
            }
        }
    }
}
