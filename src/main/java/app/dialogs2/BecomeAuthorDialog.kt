package app.dialogs2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.delegates.forwardFragmentResult
import ru.dalmenix.search.R

/**
 * Offers a user without posts to become an author. Creating a post answers the caller with
 * extra.OPEN_CREATE_POST; closing it answers nothing.
 */
class BecomeAuthorDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.post_new_author_dialog_title)
            .setMessage(R.string.post_new_author_dialog_message)
            .setPositiveButton(R.string.create_post_action) { _, _ ->
                forwardFragmentResult(bundleOf("extra.OPEN_CREATE_POST" to true))
            }
            .setNegativeButton(R.string.post_new_author_dialog_cancel_action, null)
            .create()
    }
}
