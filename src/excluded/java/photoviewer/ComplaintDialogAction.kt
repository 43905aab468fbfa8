/*
 * Adapts two kinds of two-argument callbacks behind one function type, chosen by an integer tag
 * that the secondary constructors set. Tag 0 reads a complaint dialog's result Bundle from the
 * second argument and, unless the dialog was cancelled, shows a toast and forwards a user
 * complaint to the fragment's view model. Any other tag renders HelpSheet with the stored
 * function, using the first argument as the Compose composer.
 */
package photoviewer

import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.restorepassword2.HelpSheet
import app.data.UserViolationReason

/**
 * The value must match the tag: a fragment for 0 and a no-argument function otherwise, or the
 * casts in invoke throw ClassCastException.
 */
internal class ComplaintDialogAction(
    private val value: Any,
    private val type: Int,
) : (Any?, Any?) -> Unit {
    constructor(fragment: VelsaVikFragment) : this(value = fragment, type = 0)
    constructor(function: () -> Unit) : this(value = function, type = 1)

    override fun invoke(first: Any?, second: Any?) {
        when (type) {
            0 -> {
                val albumPhotoFragment = value as VelsaVikFragment
                val bundle = second as Bundle
                // A cancelled dialog returns before any toast or view model action.
                if (bundle.getBoolean("IS_CANCELED_EXTRA", false)) return
                // A reason that is not a UserViolationReason becomes null here, and the result is
                // dropped silently.
                val reason = bundle.getSerializable("REASON_DATA") as? UserViolationReason
                val comment = bundle.getString("COMMENT_DATA")
                if (reason != null) {
                    Toast.makeText(
                        albumPhotoFragment.requireContext(),
                        R.string.feeds_post_complaint_sent_complete,
                        Toast.LENGTH_LONG,
                    ).show()
                    albumPhotoFragment.viewModel.onAction(PhotoViewerAction.ComplaintUser(reason, comment))
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val function = value as () -> Unit
                val sheet: @Composable () -> Unit = { HelpSheet(function) }
                // Recomposes the sheet with the caller's composer, forcing the changed flag
                @Suppress("UNCHECKED_CAST")
                (sheet as (Composer, Int) -> Unit).invoke(first as Composer, 1)
            }
        }
    }
}
