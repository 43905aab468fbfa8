/*
 * Builds a one-receiver KProperty1 by wrapping the class, name, descriptor and flags in a
 * PropertyReference1Impl and passing it to the given ReflectionFactory's property1.
 */
package app.logging

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KProperty1

object PropertyReferenceFactory {
    @JvmStatic
    fun createPropertyReference(cls: Class<*>, name: String, desc: String, flags: Int, factory: ReflectionFactory): KProperty1<*, *> {
        return factory.property1(PropertyReference1Impl(cls, name, desc, flags))
    }
}
