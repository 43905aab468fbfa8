/*
 * Returns the two checkbox choices, plus the dialog's own arguments when present, as the dialog
 * result, then closes the dialog.
 */
package app.dialog

import android.os.Bundle
import app.links.setDialogResult

class SubmitAction(
    private val receiver: ComplaintDialogFragment,
) : Function0<Unit> {
    override operator fun invoke() {
        val result = Bundle().apply {
            putBoolean("IGNORE_FLAG_EXTRA", receiver.ignoreFlag.value)
            putBoolean("COMPLAINT_FLAG_EXTRA", receiver.complaintFlag.value)
            // Omitted entirely when the fragment has no arguments.
            receiver.arguments?.let { putBundle("IN_ARGUMENTS_EXTRA", it) }
        }

        setDialogResult(receiver, result)
        receiver.dismiss()
    }
}
