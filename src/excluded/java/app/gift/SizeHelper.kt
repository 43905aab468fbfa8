/*
 * Helpers for two jobs: repacking a Long constraints value, read with four b_2 accessors and
 * rebuilt with c_2.a, and keeping an f2_2 state in step with a LiveData while the caller's
 * composer holds it. rememberObservedValue is a shortcut for rememberObservedState with the
 * LiveData's current value as the default.
 */
package app.gift

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.util.p0_2
import app.util.v4_2
import com.google.android.gms.internal.measurement.gc_2
import e4.b_2
import e4.c_2
import f3.y0_2
import i0.b2_2
import app.runtime.f2_2
import app.runtime.o0_2
import app.runtime.o_2
import app.runtime.s0_2

object SizeHelper : p0_2 {
    @JvmStatic
    fun constraintsForPadding(paddingMode: Int, constraints: Long): Long {
        val maxWidth = b_2.i(constraints)
        return c_2.a(
            0,
            b_2.h(constraints),
            if ((paddingMode and 4) != 0) maxWidth else 0,
            b_2.g(constraints),
        )
    }

    @JvmStatic
    fun mirrorForOrientation(constraints: Long, orientation: b2_2): Long {
        val width: Int
        val height: Int
        // Horizontal packs the accessors in the order j, h, i, g and any other orientation in i,
        // g, j, h; width is taken before minWidth is reassigned. In both cases the result matches
        // swapForOrientation.
        var minWidth = b_2.j(constraints)
        if (orientation == b2_2.Horizontal) {
            width = minWidth
        } else {
            width = b_2.i(constraints)
        }
        if (orientation == b2_2.Horizontal) {
            height = b_2.h(constraints)
        } else {
            height = b_2.g(constraints)
        }
        if (orientation == b2_2.Horizontal) {
            minWidth = b_2.i(constraints)
        } else {
            minWidth = b_2.j(constraints)
        }
        val maxWidth: Int
        if (orientation == b2_2.Horizontal) {
            maxWidth = b_2.g(constraints)
        } else {
            maxWidth = b_2.h(constraints)
        }
        return c_2.a(width, height, minWidth, maxWidth)
    }

    @JvmStatic
    fun swapForOrientation(constraints: Long, orientation: b2_2): Long {
        val minWidth: Int
        val maxHeight: Int
        val maxWidth: Int
        val minHeight: Int
        if (orientation == b2_2.Horizontal) {
            minHeight = b_2.j(constraints)
        } else {
            minHeight = b_2.i(constraints)
        }
        if (orientation == b2_2.Horizontal) {
            maxHeight = b_2.h(constraints)
        } else {
            maxHeight = b_2.g(constraints)
        }
        if (orientation == b2_2.Horizontal) {
            maxWidth = b_2.i(constraints)
        } else {
            maxWidth = b_2.j(constraints)
        }
        if (orientation == b2_2.Horizontal) {
            minWidth = b_2.g(constraints)
        } else {
            minWidth = b_2.h(constraints)
        }
        return c_2.a(minHeight, maxHeight, maxWidth, minWidth)
    }

    @JvmStatic
    fun rememberObservedState(
        liveData: LiveData<*>,
        defaultValue: Any?,
        composer: o_2,
        initialValue: Int,
    ): f2_2<Any?> {
        val lifecycleOwner = composer.r(q6.o_2.a) as LifecycleOwner
        var remembered = composer.G()
        val emptyValue = o_2.a_2.a
        if (remembered === emptyValue) {
            // The state is seeded once, from the LiveData's value if it was ever set and
            // defaultValue otherwise; later changes to liveData or defaultValue do not reseed it.
            remembered = y0_2.g(if (liveData.isInitialized) liveData.value else defaultValue)
            composer.x(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val state = remembered as f2_2<Any?>
        val keysChanged = composer.I(liveData) or composer.I(lifecycleOwner)
        var registration = composer.G()
        if (keysChanged || registration === emptyValue) {
            registration = ObserverRegistration(liveData, lifecycleOwner, state)
            composer.x(registration)
        }
        // Keeps the state observing the LiveData while it stays in composition
        @Suppress("UNCHECKED_CAST")
        s0_2.b(liveData, lifecycleOwner, registration as (Any?) -> o0_2, composer)
        return state
    }

    @JvmStatic
    fun rememberObservedValue(liveData: LiveData<*>, composer: o_2): f2_2<Any?> {
        // For a LiveData that was never set, value is null, so the state starts at null.
        return rememberObservedState(liveData, liveData.value, composer, 0)
    }

    override fun zza(): Any? {
        v4_2.a
        return gc_2.c.get().o()
    }
}
