/*
 * Acts as a two-argument callback switched by type: type 0 handles the rate app dialog result for
 * the delete profile screen, type 1 renders a routed compose screen by name, and any other type
 * renders profile settings content.
 */
package app.settings

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.links.showDialog
import app.ui.actions.ProfileSettingsFragment
import app.ui.wrappers.ComposeRouter
import deleteprofile.GooglePlayRateDialogFragment
import ru.dalmenix.search2.data.enums.DeleteProfileReason

class RateAppResultListener(
    private val type: Int,
    private val data: Any?,
) : (Any?, Any?) -> Unit {
    /**
     * Builds the type 0 handler for a delete profile fragment.
     */
    constructor(fragment: DeleteProfileFragment) : this(0, fragment)

    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> (data as DeleteProfileFragment).let {
                p2 as Bundle
                // Missing values default to a rating of 5 and not cancelled, so an empty bundle
                // leads to the Google Play dialog.
                val rate = p2.getInt("extra.EXTRA_RATE", 5)
                val cancelled = p2.getBoolean("extra.CANCELLED", false)
                if (rate == 5 && !cancelled) {
                    if (it.isAdded) {
                        showDialog(GooglePlayRateDialogFragment(), it.parentFragmentManager, "RATE_APP_GOOGLE_PLAY_REQUEST_KEY")
                    }
                } else {
                    // A rating below 5 or a cancel ends the flow the same way as the found reason.
                    it.goBack().submit(DeleteProfileReason.FOUND.id)
                }
            }

            1 -> (data as String).let {
                val content: @Composable () -> Unit = { ComposeRouter.render(it) }
                // Recomposes the content with the composer handed in by the caller.
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit).invoke(p1 as Composer, 1)
            }

            else -> (data as ProfileSettingsFragment).let {
                val content: @Composable () -> Unit = { it.ProfileSettingsContent() }
                // Recomposes the content with the composer handed in by the caller.
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit).invoke(p1 as Composer, 1)
            }
        }
    }
}
