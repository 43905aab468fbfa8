/*
 * Packs a float and two flag bits into one Long and orders such values, and drives drag animations
 * on a DragState. comparePacked reads the float from the high 32 bits and the flags from bits 0
 * and 1. The animate helpers run an AnimateBlock through state.drag at default priority,
 * applyClickable builds a gesture area whose click goes to StopDragHandler, and runSuspending runs
 * a RestartScope.
 */
package app.util

import app.compose.ComposeLambda
import app.coroutines.withScope
import app.drag.AnimateBlock
import app.drag.DragState
import app.drag.RestartScope
import app.drag.RestartSignal
import app.drag.StopDragHandler
import app.gestures.InteractionSource
import app.gestures.gestureArea
import app.model.StateConfig
import app.mutex.Priority
import app.ui.Modifier
import com.google.android.gms.internal.measurement.ad_2
import com.google.android.gms.internal.measurement.zc_2
import kotlin.math.min
import kotlin.math.sign

object PackedFloatUtils : ComposeActionRunner {
    @JvmStatic
    fun createConfig(): StateConfig = StateConfig()

    /** The high 32 bits of a packed value hold a float. */
    @JvmStatic
    fun packedFloat(bits: Long): Float {
        // toInt keeps only the low 32 bits of the shifted value, which hold the original high
        // word; for example 0x3F800000_00000001 yields 1.0f with flag one set.
        val intBits = (bits shr 32).toInt()
        return Float.fromBits(intBits)
    }

    @JvmStatic
    fun isFlagOne(bits: Long): Boolean {
        val mask = 0x1L
        return (bits and mask) != 0L
    }

    @JvmStatic
    fun isFlagTwo(bits: Long): Boolean {
        val mask = 0x2L
        return (bits and mask) != 0L
    }

    /**
     * Values with flag one set come first, then values are ordered by their packed float.
     * Unless one of the floats is negative, a value with flag two set comes before one without.
     */
    @JvmStatic
    fun comparePacked(a: Long, b: Long): Int {
        if (isFlagOne(a) != isFlagOne(b)) {
            if (isFlagOne(a)) {
                return -1
            } else {
                return 1
            }
        }

        val floatResult = packedFloat(a) - packedFloat(b)
        // Gives -1, 0 or 1; for example 2.0f against 5.0f is -3.0, so -1.
        var result = sign(floatResult).toInt()

        // Flag two overrides float order only when neither float is negative; for example a = 5.0f
        // with flag two and b = 1.0f without still gives -1.
        if (!(min(packedFloat(a), packedFloat(b)) < 0f)) {
            if (isFlagTwo(a) != isFlagTwo(b)) {
                if (isFlagTwo(a)) {
                    result = -1
                } else {
                    result = 1
                }
            }
        }

        return result
    }

    @JvmStatic
    suspend fun animateToValue(
        state: DragState,
        value: Any?,
        velocity: Float
    ) {
        val operation = AnimateBlock(state, velocity)
        // The AnimateBlock carries the velocity into the drag, which runs at Priority.Default.
        state.drag(value, Priority.Default, operation)
    }

    @JvmStatic
    suspend fun animateToTarget(state: DragState, value: Any?) {
        // Reuses the last velocity recorded on the state.
        animateToValue(state, value, state.lastVelocity.read())
    }

    @JvmStatic
    fun Modifier.applyClickable(
        state: DragState,
        interactionSource: InteractionSource,
        enabled: Boolean,
        forceTouchMode: Boolean = false
    ): Modifier {
        // The role argument receives whether a target value is set.
        val canModify = state.target.value != null
        val clickAction = StopDragHandler(state)
        return gestureArea(
            interactionSource = interactionSource,
            indication = state.gestureState,
            enabled = enabled,
            onClickLabel = null,
            role = canModify,
            onClick = clickAction,
            forceTouchMode = forceTouchMode
        )
    }

    @JvmStatic
    suspend fun runSuspending(function: () -> Any?, logic: ComposeLambda<*, *, *>) {
        try {
            // Only RestartSignal is caught; any other exception propagates to the caller.
            withScope(RestartScope(function, logic))
        } catch (e: RestartSignal) {
            // The signal only ends the scope.
        }
    }

    override val fetchConfig: Any?
        get() {
            val flags = FlagDefinitions.all
            return (zc_2.c.b.b as ad_2).t()
        }
}
