/*
 * Map helpers: forEachEntry feeds each entry to a lambda, and putEntry stores into a mutable map.
 */
package app.util

import app.compose.ComposeLambda
import com.google.android.gms.internal.measurement.te_2
import com.google.android.gms.internal.measurement.ue

object MapUtils : ComposeActionRunner {
    @JvmStatic
    fun forEachEntry(map: Map<*, *>, block: ComposeLambda<Any?, Any?, *>) {
        // Arguments go value first and key second, the reverse of Map.forEach.
        map.entries.forEach { block(it.value, it.key) }
    }

    @JvmStatic
    fun MutableMap<Any?, Any?>.putEntry(key: Any?, value: Any?) {
        put(key, value)
    }

    override val fetchConfig: Any?
        get() {
            val flags = FlagDefinitions.all
            return (te_2.c.b.b as ue).zza()
        }
}
