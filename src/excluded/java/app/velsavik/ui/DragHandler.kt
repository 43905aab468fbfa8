/*
 * Routes one-argument callbacks to their targets by kind. Kind 0 runs a no-argument callback, and
 * kind 1 feeds a drag delta into the lazy list state n0_2 and returns the part consumed. Any other
 * kind applies a new j0_2 value to the text field state y2_2. Scrolling keeps fractions of a pixel
 * in listState.h and applies whole pixels to the layout. It then passes the consumed amount to
 * prefetchOnScroll, which keeps its prefetch progress in listState.a between calls.
 */
package app.velsavik.ui

import app.ui.compose2.a_2
import app.ui.compose2.d0_2
import app.ui.compose2.n0_2
import app.ui.compose2.z_2
import kotlin.math.abs
import app.ui.state.n2_2
import app.saver.a3_2
import app.core.g2_2
import app.core.y2_2
import x3.j0_2

class DragHandler(
    val kind: Int,
    val target: Any,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any { when (kind) {
        0 -> { @Suppress("UNCHECKED_CAST") (target as () -> Unit)(); return Unit }
        1 -> {
            // Lazy list scroll: applies the delta and returns the consumed part
            val listState = target as n0_2
            // The delta is negated here and again on return, so the caller gets the consumed
            // amount in its own sign.
            var delta = -(p1 as Float)
            // If the list cannot move that way (d() is checked for negative deltas, c() for
            // positive), nothing is consumed and 0 is returned.
            if (delta < 0f && !listState.d() || delta > 0f && !listState.c()) {
                delta = 0f
            } else {
                if (!(abs(listState.h) <= 0.5f)) {
                    h0.d_2.c("entered drag with non-zero pending scroll")
                }
                // Adding to h lets fractions under half a pixel carry over to the next call.
                listState.d = true
                listState.h += delta
                if (abs(listState.h) > 0.5f) {
                    val pending = listState.h
                    // Example: a pending value of -3.7 rounds to an intDelta of -4.
                    val intDelta = Math.round(pending)
                    // The step is tried on the current layout and then, if an approach state c
                    // exists, on that too; if c rejects it, the whole step is dropped as a
                    // failure.
                    var scrolled: d0_2? = listState.f.value.m(intDelta, !listState.b)
                    if (scrolled != null) {
                        val approach = listState.c
                        if (approach != null) {
                            val scrolledApproach = approach.m(intDelta, true)
                            if (scrolledApproach != null) {
                                listState.c = scrolledApproach
                            } else {
                                scrolled = null
                            }
                        }
                    }
                    if (scrolled != null) {
                        listState.g(scrolled, listState.b, true)
                        n2_2.b(listState.w)
                        // The consumed amount is the pending value minus whatever g left in h.
                        prefetchOnScroll(listState, pending - listState.h, scrolled)
                    } else {
                        // On failure l?.f() runs, and prefetch works from the layout returned by
                        // j().
                        listState.l?.f()
                        prefetchOnScroll(listState, pending - listState.h, listState.j())
                    }
                }
                // Leftover above half a pixel counts as unconsumed: with delta -3.7 and h left at
                // -1.7, delta becomes -2.0 and 2.0 is returned. Clearing h means the next call
                // starts with no pending scroll.
                if (!(abs(listState.h) <= 0.5f)) {
                    delta -= listState.h
                    listState.h = 0f
                }
            }
            return -delta
        }
        else -> {
        val textFieldState = target as y2_2
        val toolbarState = textFieldState.t
        val newValue = p1 as j0_2
        val newText = newValue.a.c
        val currentText = textFieldState.j
        // Only a real text change sets k to g2_2.None and clears one flag: the t flag if it is
        // set, otherwise s.
        if (newText != currentText?.c) {
            val handleState: g2_2 = g2_2.None
            textFieldState.k.value = handleState
            if (toolbarState.value as Boolean) {
                toolbarState.value = false
            } else {
                textFieldState.s.value = false
            }
        }
        // These updates, the u callback and the invalidate run on every call, whether or not the
        // text changed.
        textFieldState.f(a3_2.b)
        textFieldState.e(a3_2.b)
        textFieldState.u.invoke(newValue)
        textFieldState.b.invalidate()
        return Unit
    }
    } }

    // Schedules prefetch of the next item in the scroll direction and marks it urgent when it is about to appear
    private fun prefetchOnScroll(listState: n0_2, delta: Float, layoutInfo: z_2) {
        // When k is false nothing is requested or recorded, not even e.
        if (!listState.k) return
        val strategy = listState.a
        if (layoutInfo.j().isNotEmpty()) {
            // A negative delta counts as forward.
            val forward = delta < 0f
            val index = a_2.a(layoutInfo, forward)
            if (index >= 0 && index < layoutInfo.f()) {
                // strategy.a holds the last requested index, so the same index is not requested
                // twice. A change of direction first cancels the pending handle b.
                if (index != strategy.a) {
                    if (strategy.c != forward) {
                        strategy.a = -1
                        strategy.b?.cancel()
                        strategy.b = null
                    }
                    strategy.c = forward
                    strategy.a = index
                    strategy.b = listState.r.a(index)
                }
                if (forward) {
                    val lastItem = layoutInfo.j().last()
                    // Example: if lastItem.a() + offset + g() - e() is 20 and the step -delta is
                    // 30, then 20 < 30 and b?.a() is called.
                    if (lastItem.a() + lastItem.offset + layoutInfo.g() - layoutInfo.e() < -delta) {
                        strategy.b?.a()
                    }
                } else {
                    val firstItem = layoutInfo.j().first()
                    if (layoutInfo.h() - firstItem.offset < delta) {
                        strategy.b?.a()
                    }
                }
            }
        }
        // The latest delta is stored even when the layout has no items.
        strategy.e = delta
    }
}
