/*
 * Runs one of two click actions chosen by the integer mode. Mode 0 flips the password state of a
 * text input widget and keeps the caret where it was. Any other mode passes the target and the
 * clicked view to PaymentCardFragment.A0. The target is cast to the type its mode expects, so a
 * mismatched pair throws ClassCastException.
 */
package animation

import ru.quasavia.sdk.ui.dialogs.PaymentCardFragment
import ru.dalmenix.search2.widgets.TextInputWidget

class ClickDispatcher(
    val mode: Int,
    val target: Any
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (mode) {
            0 -> {
                val widget = target as TextInputWidget
                // The caret position is read before the state changes so that it can be put back
                // afterwards.
                val start = widget.binding.editText.selectionStart

                // Toggles the password state: 1 and 2 swap, any other state becomes 0.
                val nextState: Int =
                    when (widget.passwordState) {
                        1 -> {
                            2
                        }
                        2 -> {
                            1
                        }
                        else -> {
                            0
                        }
                    }
                widget.setPasswordState(nextState)
                widget.binding.editText.setSelection(start)
            }
            else -> {
                PaymentCardFragment.A0(target as PaymentCardFragment, view)
            }
        }
    }
}
