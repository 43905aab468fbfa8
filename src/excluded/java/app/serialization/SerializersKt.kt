/*
 * Resolves a KSerializer for a runtime KType against a SerializersModule. findSerializer first
 * tries cache lookups. For a type without arguments it then tries the class's compiled or built-in
 * serializer, then a contextual one, then a PolymorphicSerializer for interfaces. For a generic
 * type it first resolves each argument's serializer through serializersForTypes, which recurses
 * back into findSerializer. It then maps standard collections, pairs, triples, entries and arrays,
 * and falls back to a compiled constructor, contextual and polymorphic lookups. Nullability from
 * the KType is applied last.
 */
package app.serialization

import app.internal.ArrayListSerializer
import app.internal.HashMapSerializer
import app.internal.HashSetSerializer
import app.internal.LinkedHashMapSerializer
import app.internal.LinkedHashSetSerializer
import app.internal.argumentType
import app.internal.builtinSerializerOrNull
import app.internal.classOf
import app.internal.compiledSerializerImpl
import app.internal.constructSerializerForGivenTypeArgs
import app.internal.isArray
import app.internal.isInterface
import app.internal.serializerNotRegistered
import app.serializers.ArraySerializer
import app.serializers.MapEntrySerializer
import app.serializers.PairSerializer
import app.serializers.TripleSerializer
import app.serializers.nullable
import app.serialmodule.EmptySerializersModule
import app.serialmodule.SerializersModule
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType

public fun KClass<Any>.builtinSerializer(
    serializers: List<KSerializer<Any?>>,
    elementClassifierIfArray: () -> KClassifier?
): KSerializer<out Any?>? {
    // The built-in mapping for standard classes is tried before a compiled serializer constructed
    // from the type arguments.
    return builtinParametrizedSerializer(serializers, elementClassifierIfArray)
        ?: compiledParametrizedSerializer(serializers)
}

@Suppress("UNCHECKED_CAST")
private fun KClass<Any>.builtinParametrizedSerializer(
    serializers: List<KSerializer<Any?>>,
    elementClassifierIfArray: () -> KClassifier?
): KSerializer<out Any?>? {
    val self = this
    return when {
        // serializers is indexed by type argument position, so List<String> gives
        // ArrayListSerializer(serializers[0]) holding the String serializer; read-only and mutable
        // interfaces map to the same concrete serializer.
        self == Collection::class || self == List::class || self == MutableList::class || self == ArrayList::class -> ArrayListSerializer(
            serializers[0]
        )
        self == HashSet::class -> HashSetSerializer(serializers[0])
        self == Set::class || self == MutableSet::class || self == LinkedHashSet::class -> LinkedHashSetSerializer(serializers[0])
        self == HashMap::class -> HashMapSerializer(serializers[0], serializers[1])
        self == Map::class || self == MutableMap::class || self == LinkedHashMap::class -> LinkedHashMapSerializer(serializers[0], serializers[1])
        self == Map.Entry::class -> MapEntrySerializer(serializers[0], serializers[1])
        self == Pair::class -> PairSerializer(serializers[0], serializers[1])
        self == Triple::class -> TripleSerializer(serializers[0], serializers[1], serializers[2])
        // The element classifier lambda is invoked only here, for array classes.
        self.isArray -> ArraySerializer(
            elementClassifierIfArray() as KClass<Any>,
            serializers[0]
        )
        else -> null
    }
}

private fun KClass<Any>.compiledParametrizedSerializer(
    serializers: List<KSerializer<Any?>>
): KSerializer<out Any?>? {
    // The argument serializers are passed positionally as varargs, in type argument order.
    return constructSerializerForGivenTypeArgs(*serializers.toTypedArray())
}

@Suppress("UNCHECKED_CAST")
private fun <T : Any> KSerializer<T>.makeNullableIf(shouldBeNullable: Boolean): KSerializer<T?> {
    // For Int? the non-null Int serializer is wrapped by nullable; otherwise the serializer is
    // only cast.
    return if (shouldBeNullable) this.nullable else this as KSerializer<T?>
}


fun SerializersModule.serializerWithModule(type: KType): KSerializer<Any?> {
    // Runs in strict mode, so a missing argument serializer also fails, and the class is reported
    // when nothing is found.
    return findSerializer(type, true) ?: serializerNotRegistered(type.classOf())
}


/**
 * An empty module offers no contextual serializers, so only compiled, built-in and polymorphic
 * ones can be found.
 */
fun serializerForType(type: KType): KSerializer<Any?> {
    return EmptySerializersModule().serializerWithModule(type)
}

@Suppress("UNCHECKED_CAST")
private fun SerializersModule.findSerializer(type: KType, failOnMissingTypeArgSerializer: Boolean): KSerializer<Any?>? {
    val kclass = type.classOf()
    val isMarkedNullable = type.isMarkedNullable

    val typeArguments = type.arguments.map { it.argumentType() }

    val cachedSerializer = when {
        typeArguments.isEmpty() -> {
            // An interface with a contextual registration skips the cache so that the contextual
            // serializer is found below.
            if (kclass.isInterface && getContextual(kclass) != null) null
            else findCachedSerializer(kclass, isMarkedNullable)
        }
        // The parametrized cache is consulted only when the module registers no contextual
        // serializers for interfaces.
        !this.hasInterfaceContextualSerializers -> findParametrizedCachedSerializer(kclass, typeArguments, isMarkedNullable).getOrNull()
        else -> null
    }
    if (cachedSerializer != null) return cachedSerializer

    val serializer: KSerializer<out Any?>? = when {
        typeArguments.isEmpty() -> {
            kclass.findOrBuildSerializer() ?: getContextual(kclass)
            ?: if (kclass.isInterface) PolymorphicSerializer(kclass) else null
        }
        else -> {
            // In lenient mode a missing argument serializer makes the whole type unresolvable.
            val serializers = this.serializersForTypes(typeArguments, failOnMissingTypeArgSerializer)
                ?: return null
            kclass.builtinSerializer(serializers) { typeArguments[0].classifier }
            ?: getContextual(kclass, serializers)
            ?: if (kclass.isInterface) PolymorphicSerializer(kclass) else null
        }
    }
    return (serializer as KSerializer<Any>?)?.makeNullableIf(isMarkedNullable)
}


fun SerializersModule.serializerOrNull(type: KType): KSerializer<Any?>? {
    return findSerializer(type, false)
}


fun <T : Any> KClass<T>.findOrBuildSerializer(): KSerializer<T>? {
    return compiledSerializerImpl() ?: builtinSerializerOrNull()
}



fun SerializersModule.serializersForTypes(
    typeArguments: List<KType>,
    failOnMissingTypeArgSerializer: Boolean
): List<KSerializer<Any?>>? {
    val result: MutableList<KSerializer<Any?>> = arrayListOf()
    // Strict mode resolves each argument via serializerWithModule, which throws on a miss; lenient
    // mode stops at the first null and returns null for the whole list.
    if (failOnMissingTypeArgSerializer) {
        typeArguments.mapTo(result) { type ->
            return@mapTo serializerWithModule(type)
        }
    } else {
        for (type in typeArguments) {
            val serializerCached = serializerOrNull(type)
            if (serializerCached == null)
                return null
            else
                result.add(serializerCached)
        }
    }
    return result
}
