/*
 * Hands out ComputedType instances for Kotlin's built-in types so that callers can build
 * serializers for nested data. Scalar and unsigned types get extension functions on their
 * companion objects, and primitive arrays get top-level functions; both kinds return an existing
 * serializer from type.cache without constructing anything. The container factories (typed arrays,
 * lists, maps, map entries, pairs, triples) build a new wrapper around the element serializers
 * they receive, so a List<Map<String, Int>> is described by
 * listSerializer(mapSerializer(String.stringSerializer(), Int.intSerializer())).
 */
package app.serializers

import app.serialization.ComputedType
import type.cache.BooleanArraySerializer
import type.cache.BooleanSerializer
import type.cache.ByteArraySerializer
import type.cache.ByteSerializer
import type.cache.CharArraySerializer
import type.cache.CharSerializer
import type.cache.DoubleArraySerializer
import type.cache.DoubleSerializer
import type.cache.DurationSerializer
import type.cache.FloatArraySerializer
import type.cache.FloatSerializer
import type.cache.IntArraySerializer
import type.cache.IntSerializer
import type.cache.ListSerializer
import type.cache.LongArraySerializer
import type.cache.LongSerializer
import type.cache.MapEntrySerializer
import type.cache.MapSerializer
import type.cache.NothingSerializer
import type.cache.NullableSerializer
import type.cache.PairSerializer
import type.cache.ShortArraySerializer
import type.cache.ShortSerializer
import type.cache.StringSerializer
import type.cache.TripleSerializer
import type.cache.TypedArraySerializer
import type.cache.UByteArraySerializer
import type.cache.UByteSerializer
import type.cache.UIntArraySerializer
import type.cache.UIntSerializer
import type.cache.ULongArraySerializer
import type.cache.ULongSerializer
import type.cache.UShortArraySerializer
import type.cache.UShortSerializer
import type.cache.UnitSerializer
import type.cache.UuidSerializer

import kotlin.ExperimentalUnsignedTypes
import kotlin.Triple
import kotlin.UByte
import kotlin.UByteArray
import kotlin.UInt
import kotlin.UIntArray
import kotlin.ULong
import kotlin.ULongArray
import kotlin.UShort
import kotlin.UShortArray
import kotlin.Unit
import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * The receiver is the companion object, so the call is written on the type name, as
 * Byte.byteSerializer(), and the same holds for every companion extension here.
 */
fun Byte.Companion.byteSerializer(): ComputedType<Byte> {
    return ByteSerializer
}
fun Char.Companion.charSerializer(): ComputedType<Char> {
    return CharSerializer
}
fun Double.Companion.doubleSerializer(): ComputedType<Double> {
    return DoubleSerializer
}
fun Float.Companion.floatSerializer(): ComputedType<Float> {
    return FloatSerializer
}
fun Int.Companion.intSerializer(): ComputedType<Int> {
    return IntSerializer
}
fun Long.Companion.longSerializer(): ComputedType<Long> {
    return LongSerializer
}
fun Short.Companion.shortSerializer(): ComputedType<Short> {
    return ShortSerializer
}
fun String.Companion.stringSerializer(): ComputedType<String> {
    return StringSerializer
}
fun Duration.Companion.durationSerializer(): ComputedType<Duration> {
    return DurationSerializer
}

/**
 * Because of the opt-in marker, any caller must also opt in to the experimental UUID API before
 * calling Uuid.uuidSerializer().
 */
@ExperimentalUuidApi fun Uuid.Companion.uuidSerializer(): ComputedType<Uuid> {
    return UuidSerializer
}

/**
 * E may be narrower than T, so kClass can name a supertype of the elements, for example Any::class
 * paired with String.stringSerializer(). Each call passes both arguments unchanged to a new
 * TypedArraySerializer.
 */
fun <T : Any, E : T> typedArraySerializer(kClass: KClass<T>, elementSerializer: ComputedType<E>): ComputedType<Array<E>> {
    return TypedArraySerializer(
        kClass = kClass,
        elementSerializer = elementSerializer
    )
}

fun booleanArraySerializer(): ComputedType<BooleanArray> {
    return BooleanArraySerializer
}

fun byteArraySerializer(): ComputedType<ByteArray> {
    return ByteArraySerializer
}

fun charArraySerializer(): ComputedType<CharArray> {
    return CharArraySerializer
}

fun doubleArraySerializer(): ComputedType<DoubleArray> {
    return DoubleArraySerializer
}

fun floatArraySerializer(): ComputedType<FloatArray> {
    return FloatArraySerializer
}

fun intArraySerializer(): ComputedType<IntArray> {
    return IntArraySerializer
}

fun <T> listSerializer(elementSerializer: ComputedType<T>): ComputedType<List<T>> {
    return ListSerializer(elementSerializer)
}

fun longArraySerializer(): ComputedType<LongArray> {
    return LongArraySerializer
}

/**
 * Describes a single Map.Entry and takes the same key and value serializers that mapSerializer
 * takes.
 */
fun <K, V> mapEntrySerializer(keySerializer: ComputedType<K>, valueSerializer: ComputedType<V>): ComputedType<Map.Entry<K, V>> {
    return MapEntrySerializer(
        keySerializer = keySerializer,
        valueSerializer = valueSerializer
    )
}

fun <K, V> mapSerializer(keySerializer: ComputedType<K>, valueSerializer: ComputedType<V>): ComputedType<Map<K, V>> {
    return MapSerializer(
        keySerializer = keySerializer,
        valueSerializer = valueSerializer
    )
}

fun nothingSerializer(): ComputedType<Nothing> {
    return NothingSerializer
}

/**
 * Despite the parameter names, keySerializer handles Pair.first and valueSerializer handles
 * Pair.second, as Pair<K, V> fixes.
 */
fun <K, V> pairSerializer(keySerializer: ComputedType<K>, valueSerializer: ComputedType<V>): ComputedType<Pair<K, V>> {
    return PairSerializer(keySerializer = keySerializer, valueSerializer = valueSerializer)
}

fun shortArraySerializer(): ComputedType<ShortArray> {
    return ShortArraySerializer
}

/**
 * aSerializer, bSerializer and cSerializer handle Triple.first, second and third, in that order.
 */
fun <A, B, C> tripleSerializer(aSerializer: ComputedType<A>, bSerializer: ComputedType<B>, cSerializer: ComputedType<C>): ComputedType<Triple<A, B, C>> {
    return TripleSerializer(
        aSerializer = aSerializer,
        bSerializer = bSerializer,
        cSerializer = cSerializer
    )
}

/**
 * The opt-in marker carries over to callers, who must opt in to experimental unsigned types; the
 * same applies to the three array factories that follow.
 */
@ExperimentalUnsignedTypes
fun ubyteArraySerializer(): ComputedType<UByteArray> {
    return UByteArraySerializer
}

@ExperimentalUnsignedTypes
fun uintArraySerializer(): ComputedType<UIntArray> {
    return UIntArraySerializer
}

@ExperimentalUnsignedTypes
fun ulongArraySerializer(): ComputedType<ULongArray> {
    return ULongArraySerializer
}

@ExperimentalUnsignedTypes
fun ushortArraySerializer(): ComputedType<UShortArray> {
    return UShortArraySerializer
}

/**
 * Returns this unchanged when its descriptor already reports nullable, so calling it on such a
 * serializer adds no second wrapper; otherwise it wraps this in NullableSerializer. The cast is
 * unchecked because generic type arguments are erased at runtime, so nothing verifies T? here.
 */
fun <T> ComputedType<T>.nullableSerializer(): ComputedType<T?> {
    val isNullable = descriptor.isNullable
    return if (isNullable) {
        this
    } else {
        @Suppress("UNCHECKED_CAST")
        NullableSerializer(valueSerializer = this) as ComputedType<T?>
    }
}

fun UByte.Companion.ubyteSerializer(): ComputedType<UByte> {
    return UByteSerializer
}

fun UInt.Companion.uintSerializer(): ComputedType<UInt> {
    return UIntSerializer
}

fun ULong.Companion.ulongSerializer(): ComputedType<ULong> {
    return ULongSerializer
}

fun UShort.Companion.ushortSerializer(): ComputedType<UShort> {
    return UShortSerializer
}

/**
 * Unlike the others, this extends the Unit value itself rather than a companion, yet the call
 * reads the same: Unit.unitSerializer().
 */
fun Unit.unitSerializer(): ComputedType<Unit> {
    return UnitSerializer
}
fun Boolean.Companion.booleanSerializer(): ComputedType<Boolean> {
    return BooleanSerializer
}
