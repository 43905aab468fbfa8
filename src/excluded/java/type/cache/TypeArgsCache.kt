/*
 * Memoizes compute results per Java class and per list of type arguments, storing each outcome as
 * a Result, so a failure is kept as well as a success.
 */
package type.cache

import app.serialization.ComputedType
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.java
import kotlin.reflect.KClass
import kotlin.reflect.KType

internal class TypeArgsCache<T>(
    private val compute: (KClass<Any>, List<KType>) -> ComputedType<T>
) : ComputeCache<T> {

    private val cache = ConcurrentHashMap<Class<*>, ClassCacheEntry<T>>()

    override fun get(key: KClass<Any>, types: List<KType>): Result<ComputedType<T>> {
        // The stdlib getOrPut on a ConcurrentHashMap uses putIfAbsent, so two threads racing here
        // may each build an entry, but only the first one is kept.
        val classCache = cache.getOrPut(key.java) { ClassCacheEntry() }

        // Используем value-based key для корректного сравнения
        val typeKey = types.map { TypeKey(it) }

        // Because runCatching wraps the call, a failed compute is cached too, and later calls with
        // the same key get the same failure back without running compute again.
        return classCache.results.getOrPut(typeKey) {
            runCatching { compute(key, types) }
        }
    }
}
