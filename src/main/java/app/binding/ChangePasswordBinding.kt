/*
 * Binds a password-change layout rooted in a LinearLayout, exposing a button and two text inputs;
 * bind finds each child by ID, throws a NullPointerException with the missing ID's resource name
 * at the first gap, and casts the root last.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.TextInputWidget

class ChangePasswordBinding(
        val rootLayout: LinearLayout,
        val newPasswordButton: PrimaryButtonL,
        val password1Input: TextInputWidget,
        val password2Input: TextInputWidget
) : ViewBinding {

    override fun getRoot(): View {
        return rootLayout
    }

    companion object {

        /**
         * Lookups run as newPasswordView, password1View, password2View, so when several are absent
         * the message names the earliest in that order.
         */
        fun bind(view: View): ChangePasswordBinding {
            val newPasswordView = view.findViewById<PrimaryButtonL>(R.id.newPasswordView)
            if (newPasswordView == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.newPasswordView))
                )
            }
            val password1View = view.findViewById<TextInputWidget>(R.id.password1View)
            if (password1View == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.password1View))
                )
            }
            val password2View = view.findViewById<TextInputWidget>(R.id.password2View)
            if (password2View == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.password2View))
                )
            }
            // A root that is not a LinearLayout throws ClassCastException here; password1View
            // becomes password1Input and password2View becomes password2Input.
            return ChangePasswordBinding(
                    view as LinearLayout,
                    newPasswordView,
                    password1View,
                    password2View
            )
        }
    }
}
