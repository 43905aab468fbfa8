/*
 * Turns each non-null reason choice into a delete-profile dialog. The dialog's arguments carry the
 * reason id and the alternative-action flag. The dialog is stored on the fragment and shown only
 * while the fragment is added.
 */
package app.settings

import android.os.Bundle
import androidx.lifecycle.Observer
import deleteprofile.DeleteProfileDialog
import utils.ChildFragmentManagerRef

class DeleteReasonObserver(@JvmField val fragment: DeleteProfileFragment) : Observer<Pair<Int, Boolean>?> {
    /**
     * MAIN
     */

    override fun onChanged(result: Pair<Int, Boolean>?) {
        if (result != null) {
            val reasonId = result.first
            val withAlternativeAction = result.second
            val dialog = DeleteProfileDialog()
            val bundle = Bundle()
            bundle.putInt("extra.REASON_ID", reasonId)
            bundle.putBoolean("extra.WITH_ALTERNATIVE_ACTION", withAlternativeAction)
            dialog.arguments = bundle
            // The dialog is stored even when the fragment is detached and nothing is shown.
            fragment.dialog = dialog

            if (fragment.isAdded()) {
                ChildFragmentManagerRef.show(dialog, fragment.parentFragmentManager, "DELETE_REASON_REQUEST_KEY")
            }
        }
    }
}
