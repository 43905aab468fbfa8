package app.flow

import g0.i_2
import g2.h_2
import h3.w0_2

/**
 * Element that creates an [UpdatingNodeFactory] holding [state] and hands a new state to it on update.
 */
internal class StateNodeFactory(
    val state: i_2
) : w0_2() {
    /**
     * Creates the node.
     * @return A new [UpdatingNodeFactory] holding [state].
     */
    override fun a(): h_2.c_2 {
        // Each call creates a new node, so nodes are never shared between elements.
        return UpdatingNodeFactory().also { node ->
            node.state = state
        }
    }

    /**
     * Updates the node with the state, resetting it first when the state changed.
     * @param c The node to update.
     */
    override fun d(c: h_2.c_2) {
        val n = c as UpdatingNodeFactory
        val p = n.state
        // The node is reset only when the state differs by equals, so an equal state keeps the
        // node's current data.
        if (p != state) {
            n.resetState()
            n.state = state
        }
    }

    /**
     * Compares the state of this factory with another object's state.
     * @param other The object to compare with.
     * @return `true` if the states are equal, `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is StateNodeFactory) {
            false
        }else other.state == state
    }

    /**
     * Returns a hash code derived from the state.
     * @return The hash code.
     */
    override fun hashCode(): Int {
        // Both equals and hashCode use state alone, which keeps them consistent.
        return state.hashCode() * 31
    }
}
