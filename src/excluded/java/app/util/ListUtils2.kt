/*
 * Detects invalid types, directly or as a RangeType's representative, and merges values into a
 * list only once a second value arrives.
 */
package app.util

import app.errors.InvalidType
import app.types.RangeType
import app.types.TypeNode
import com.google.android.gms.internal.measurement.gc_2
import java.util.ArrayList

object ListUtils2 : ComposeActionRunner {
    @JvmStatic
    fun isSpecialType(type: TypeNode): Boolean {
        val self = type.unwrap()
        if (self is InvalidType) return true
        return (self as? RangeType)?.representative() is InvalidType
    }

    /**
     * A null receiver returns value alone, an ArrayList receiver is appended to in place, and
     * anything else becomes a new list; a then b gives [a, b].
     */
    @JvmStatic
    fun Any?.appendToList(value: Any?): Any? = when (this) {
        null -> value
        is ArrayList<*> -> this.also { (it as ArrayList<Any?>).add(value) }
        else -> ArrayList<Any?>(4).also {
            it.add(this)
            it.add(value)
        }
    }

    override val fetchConfig: Any?
        get() {
            val flags = FlagDefinitions.all
            return gc_2.c.get().P().toInt()
        }
}
