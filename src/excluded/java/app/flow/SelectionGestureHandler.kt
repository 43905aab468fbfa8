package app.flow

import android.view.KeyEvent
import pointer.input.f0_2
import pointer.input.t_2
import pointer.input.u_2
import pointer.input.v_2
import g0.i_2
import ui.runtime.helpers.j2_2
import ui.runtime.helpers.l4_2
import p3.m_2
import y2.a_2
import y2.c_2

/**
 * Click handler that tracks a pending press for pointer input ([pendingItem]) and for
 * indirect touch input ([selectedItem]), confirming it when every pointer is released and
 * cancelling it when a pointer is consumed, leaves the allowed area or another pointer goes down.
 */
open class SelectionGestureHandler(
    interactionSource: i_2?,
    indication: PressIndication?,
    z: Boolean,
    z1: Boolean,
    label: String?,
    role: m_2?,
    onClick: () -> Unit
) : BaseGestureHandler(interactionSource, indication, z, z1, label, role, onClick) {
    var pendingItem: f0_2? = null
    var selectedItem: c_2? = null

    /**
     * Key down is never consumed.
     */
    override fun consumeKeyDown(event: KeyEvent): Boolean = false

    override fun onKeyCancel(event: KeyEvent) {
        onClick.invoke()
    }

    override fun I0(
        event: a_2,
        pass: v_2
    ) {
        val items = event.a
        // The base class handles the event before this handler does.
        super.I0(event, pass)
        if (pass == v_2.Main) {
            if (selectedItem == null) {
                // Selection has not started yet: start it from the first item
                for (i in 0 until items.size) {
                    if (e0.f1_2.c(items[i] as c_2)) {
                        val startedItem = items[0] as c_2
                        // Setting i on the started item lets the Final pass tell it apart from
                        // other items that have i set.
                        startedItem.i = true
                        selectedItem = startedItem
                        if (enabled) {
                            onIndirectSelectionStarted(startedItem)
                        }
                        return
                    }
                }
                return
            }
            // The slop check runs on the first item that is not yet released. If all items are
            // released, the loop falls through to the confirmation below.
            for (i in 0 until items.size) {
                val item = items[i] as c_2
                if (!item.i && item.h && !item.d) {
                    continue
                }
                // Not every item is released: cancel if one is consumed or moved past the touch slop
                val slop = (h3.i_2.a(this, j2_2.t_3) as l4_2).f()
                for (j in 0 until items.size) {
                    val other = items[j] as c_2
                    // Taking the absolute value makes movement in either direction count against
                    // the slop.
                    val outOfBox = Math.abs(m2.b_2.d(m2.b_2.f(other.c, selectedItem!!.c))) > slop
                    if (other.i || outOfBox) {
                        cancelSelection(true)
                        return
                    }
                }
                // Nothing crossed the slop, so the selection stays pending.
                return
            }
            // Every item is released: the selection is confirmed
            (items[0] as c_2).i = true
            if (enabled) {
                onSelectionEnded(selectedItem!!.c, true)
                onClick.invoke()
            }
            // The selection is cleared even when the handler is disabled, so the gesture ends
            // without a click.
            selectedItem = null
            return
        }
        if (pass == v_2.Final && selectedItem != null) {
            // Another consumed item resets the selection
            for (i in 0 until items.size) {
                val item = items[i] as c_2
                if (item.i && item != selectedItem) {
                    cancelSelection(true)
                    return
                }
            }
        }
    }

    fun cancelSelection(submission: Boolean) {
        // true clears only the indirect selection and false clears only the pointer press.
        if (submission) selectedItem = null else pendingItem = null
        resetPress(submission)
    }

    /**
     * M1 cancels only the indirect path; t1 cancels only the pointer path.
     */
    override fun M1() {
        cancelSelection(true)
    }

    override fun N(
        event: t_2,
        pass: v_2,
        fleet: Long
    ) {
        super.N(event, pass, fleet)
        if (pass == v_2.Main) {
            if (pendingItem != null) {
                val changes = event.a as List<*>
                for (i in 0 until changes.size) {
                    if (!u_2.c(changes[i] as f0_2)) {
                        // Not every pointer is up: cancel if one is consumed or out of bounds
                        val tolerance = toleranceFor(fleet)
                        for (j in 0 until changes.size) {
                            val change = changes[j] as f0_2
                            if (change.b() || u_2.g(change, fleet, tolerance)) {
                                cancelSelection(false)
                                return
                            }
                        }
                        return
                    }
                }
                // Every pointer is up: the selection is confirmed
                (changes[0] as f0_2).a()
                if (enabled) {
                    onSelectionEnded(pendingItem!!.c, false)
                    onClick.invoke()
                }
                pendingItem = null
                return
            }
            // A new press is taken only when none is pending.
            if (e0.q3_2.e(event, true)) {
                // A new press captures the event as it is consumed.
                val item = (event.a as List<*>)[0] as f0_2
                item.a()
                pendingItem = item
                if (enabled) {
                    onSelectionStarted(item)
                }
            }
        } else if (pass == v_2.Final && pendingItem != null) {
            // Another consumed pointer resets the pending selection
            val changes = event.a as List<*>
            for (i in 0 until changes.size) {
                val change = changes[i] as f0_2
                if (change.b() && change != pendingItem) {
                    cancelSelection(false)
                    return
                }
            }
        }
    }

    override fun t1() {
        super.t1()
        cancelSelection(false)
    }
}
