/*
 * On each focus change, starts autofill for the node when it gains focus and cancels it otherwise;
 * a null Autofill makes both calls no-ops.
 */
package app.cityinput

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.FocusState

@OptIn(ExperimentalComposeUiApi::class)
internal class FocusChangeLambda(
    private val focusListener: Autofill?,
    private val focusNode: AutofillNode,
) : (Any?) -> Unit {

    override fun invoke(state: Any?) {
        val currentFocusState = state as FocusState
        if (currentFocusState.isFocused) {
            focusListener?.requestAutofillForNode(focusNode)
        } else {
            // isFocused is false when only a child holds focus, so that case also cancels.
            focusListener?.cancelAutofillForNode(focusNode)
        }
    }

}
