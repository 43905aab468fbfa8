/*
 * Reads bounds from unwrapped type nodes: a RangeType yields its lower or upper PlainType, and a
 * PlainType is its own lower and upper bound. Only RangeType counts as flexible. The object also
 * holds three shared render slots.
 */
package app.util

import app.paint.PaintHolder
import app.render.RenderCanvas
import app.render.RenderTarget
import app.types.PlainType
import app.types.RangeType
import app.types.TypeNode
import com.google.android.gms.internal.measurement.gc_2

object LowerBoundAccessors : ComposeActionRunner {
    /**
     * Shared mutable slots that start as null, so readers must handle null.
     */
    @JvmField
    var sharedTarget: RenderTarget? = null

    @JvmField
    var sharedCanvas: RenderCanvas? = null

    @JvmField
    var sharedPaint: PaintHolder? = null

    @JvmStatic
    fun TypeNode.isFlexible(): Boolean {
        return when (val type = unwrap()) {
            is RangeType -> true
            else -> false
        }
    }

    @JvmStatic
    fun TypeNode.getLowerBound(): PlainType {
        // This when has no else, so it compiles only if unwrap returns a sealed type whose sole
        // subtypes are RangeType and PlainType.
        return when (val type = unwrap()) {
            is RangeType -> type.lower
            is PlainType -> type
        }
    }

    @JvmStatic
    fun TypeNode.getUpperBound(): PlainType {
        return when (val type = unwrap()) {
            is RangeType -> type.upper
            is PlainType -> type
        }
    }

    override val fetchConfig: Any?
        get() {
            val flags = FlagDefinitions.all
            return gc_2.c.get().d0().toInt()
        }
}
