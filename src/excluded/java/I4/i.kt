/*
 * Builds SerializersModule values: an empty module and two merges of a receiver with another
 * module. The overriding merge copies the receiver into a builder, then replays each registration
 * of the other module with allowOverwrite, so the other module wins on conflicts. The plain merge
 * includes both modules as they are.
 */
package I4

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.ContextualProvider
import kotlinx.serialization.modules.SerialModuleImpl
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.SerializersModuleCollector

/**
 * Module with no contextual or polymorphic registrations, built directly from five empty maps.
 */
val a: SerializersModule = SerialModuleImpl(mapOf(), mapOf(), mapOf(), mapOf(), mapOf(), false)

fun SerializersModule.b(other: SerializersModule): SerializersModule = SerializersModuleBuilder().apply {
    // The receiver goes in first so the replayed entries below can replace its registrations;
    // reversing the order would let the receiver win.
    include(this@b)
    other.dumpTo(object : SerializersModuleCollector {
        override fun <Base : Any> polymorphicDefaultDeserializer(
            baseClass: KClass<Base>,
            defaultDeserializerProvider: Function1<String?, DeserializationStrategy<Base>?>
        ) {
            // For example, if both modules give a default deserializer for the same base class,
            // the result keeps the one from other.
            registerDefaultPolymorphicDeserializer(baseClass, defaultDeserializerProvider, allowOverwrite = true)
        }

        override fun <Base: Any, Sub: Base> polymorphic(
            baseClass: KClass<Base>,
            actualClass: KClass<Sub>,
            actualSerializer: KSerializer<Sub>
        ) {
            registerPolymorphicSerializer(baseClass, actualClass, actualSerializer, allowOverwrite = true)
        }

        override fun <Base : Any> polymorphicDefaultSerializer(
            baseClass: KClass<Base>,
            defaultSerializerProvider: Function1<Base, SerializationStrategy<Base>?>
        ) {
            registerDefaultPolymorphicSerializer(baseClass, defaultSerializerProvider, allowOverwrite = true)
        }

        override fun <T : Any> contextual(
            kClass: KClass<T>, serializer: KSerializer<T>
        ) {
            // A plain serializer is wrapped as an argument-free provider, while the overload below
            // wraps a factory that takes the type arguments' serializers.
            registerSerializer(kClass, ContextualProvider.Argless(serializer), allowOverwrite = true)
        }

        override fun <T: Any> contextual(
            kClass: KClass<T>, provider: Function1<List<KSerializer<*>>, KSerializer<*>>
        ) {
            registerSerializer(kClass, ContextualProvider.WithTypeArguments(provider), allowOverwrite = true)
        }
    })
}.build()

/**
 * Unlike b, both modules go through include, so the builder's default registration applies and
 * allowOverwrite is not passed.
 */
fun SerializersModule.c(other: SerializersModule): SerializersModule = SerializersModuleBuilder().apply {
    include(this@c)
    include(other)
}.build()
