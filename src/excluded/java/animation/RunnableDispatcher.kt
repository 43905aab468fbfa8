/*
 * A Runnable whose action depends on mode. Mode 0 matches a text input widget's focused drawable
 * to whether its edit text has focus now. Any other mode posts a PaymentEvent to the host view
 * model's events.
 */
package animation

import payment.ui.PaymentCardHost
import qj.PaymentEvent
import ru.dalmenix.search2.widgets.TextInputWidget

class RunnableDispatcher(
    val mode: Int,
    val target: Any
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val w = target as TextInputWidget
                w.setFocusedDrawable(w.binding.editText.isFocused)
            }
            else -> {
                (target as PaymentCardHost).viewModel.events.post(PaymentEvent)
            }
        }
    }
}
