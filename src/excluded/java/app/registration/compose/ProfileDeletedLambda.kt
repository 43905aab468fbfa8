/*
 * Chooses by kind among three actions. Kind 0 passes a string to a callback, kind 1 shows the
 * profile-deleted dialog from the authorization activity, and any other kind applies a float
 * state's value to a graphics layer.
 */
package app.registration.compose

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.dialog.DismissibleDialogFragment
import ru.dalmenix.search2.activities.authorization_legacy.AuthorizationActivity

class ProfileDeletedLambda(val kind: Int, val target: Any?) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> (target as (String) -> Unit).invoke(p1 as String)
            1 -> {
                with(target as AuthorizationActivity) {
                    val dialog = DismissibleDialogFragment.newInstance(
                        DismissibleDialogFragment.PromoType.PROFILE_DELETED,
                        ""
                    )
                    // The dialog is shown with a null tag, so the fragment manager cannot look it
                    // up by tag later.
                    dialog.show(supportFragmentManager, null)
                }
            }
            else -> {
                // Reading value here takes the state's current value every time the layer block
                // runs.
                with(target as State<Float>) {
                    with(p1 as GraphicsLayerScope) {
                        D(value)
                        i0(1)
                    }
                }
            }
        }
    }
}
