/*
 * Shows one list item as a ComposeView that draws PhoneChangeView from three state holders.
 * PhoneChangeAdapter writes these states when it binds a CodeItem, and each write makes the
 * composition redraw. Edits made in the view update the same states and are also forwarded to the
 * fragment.
 */
package app.ui.phone

import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.phone.ChangePhoneFragment

class ComposeViewHolder(
    parent: ViewGroup,
    callback: ChangePhoneFragment,
) : RecyclerView.ViewHolder(
    ComposeView(parent.context, null),
) {
    /**
     * These states are read inside setContent, so writing any of them from the adapter redraws the
     * view with no further call.
     */
    val phoneState = mutableStateOf("")

    /**
     * A null code is shown as an empty field.
     */
    val codeState = mutableStateOf<String?>("")

    val enabledState = mutableStateOf(false)

    init {
        (itemView as ComposeView).setContent {
            PhoneChangeView(
                yourPhone = phoneState.value,
                onPhoneChange = { field ->
                    phoneState.value = field
                    callback.onPhoneChanged(field)
                },
                code = codeState.value ?: "",
                onCodeChange = { code ->
                    codeState.value = code
                    callback.onCodeConfirmed(code)
                },
                onCodeRequested = {
                    callback.onCodeRequested()
                },
                isEnabled = enabledState.value,
            )
        }
    }
}
