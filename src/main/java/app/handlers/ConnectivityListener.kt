/*
 * Passes connectivity changes to the resender. A repeated report of the same state is ignored, and
 * only a switch to available resends pending messages.
 */
package app.handlers

import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.client.ConnectivityService

class ConnectivityListener(
    val state: Ref.BooleanRef,
    val resender: MessageResender
) : ConnectivityService.OnStateChangeListener {

    override fun onStateChange(isAvailable: Boolean) {
        if (state.element == isAvailable) {
            return;
        }
        state.element = isAvailable
        if (isAvailable) {
            resender.resendPending()
        }
    }
}
