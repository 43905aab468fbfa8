/*
 * Renders a value as text: numbers through toString, strings unchanged, booleans as "yes" or "no",
 * null as "null", and any other type as a null result.
 */
package app.util

import com.google.android.gms.internal.measurement.gc_2

object ValueFormatter : ComposeActionRunner {
    @JvmStatic
    fun formatValue(value: Any?): String? {
        if (value is Number) return value.toString()
        if (value is String) return value
        if (value == true) return "yes"
        if (value == false) return "no"
        if (value === null) return "null"
        return null
    }

    override val fetchConfig: Any?
        get() {
            val flags = FlagDefinitions.all
            return gc_2.c.get().h0().toInt()
        }
}
