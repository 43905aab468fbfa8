/*
 * Wraps one of several deferred actions in a single Function0, picked by an integer kind. Kind 0
 * runs a DialogViewModel's confirm callback, opens VIP and dismisses. Kind 1 posts a MarkerEventV
 * on an EventBus. Kind 2 delegates to tq3.W7. Any other kind invokes the target as an optional
 * function.
 */
package app.dialog

import app.eventbus.EventBus
import app.events.MarkerEventV
import yads.tq3

internal class DialogAction(private val kind: Int, private val target: Any?) : Function0<Any?> {
    /**
     * Always selects kind 1, whatever the Long argument is.
     */
    constructor(target: EventBus, ignored: Long) : this(1, target)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as DialogViewModel).run {
                onConfirm?.invoke()
                transitionManager().apply { openVip(requireActivity(), false) }
                dismiss()
                Unit
            }
            1 -> {
                (target as EventBus).post(MarkerEventV())
                Unit
            }
            2 -> tq3.W7(target as tq3)
            else -> {
                (target as Function0<*>?)?.invoke()
                Unit
            }
        }
    }
}
