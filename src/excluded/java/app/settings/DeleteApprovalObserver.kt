/*
 * Each time the observed event fires, this builds a new delete-approval dialog and shows it under
 * a fixed request key.
 */
package app.settings

import androidx.lifecycle.Observer
import deletion.DeleteApprovalDialog
import utils.ChildFragmentManagerRef

/**
 * Implements a delete approval observer
 */


class DeleteApprovalObserver(@JvmField val fragment: DeleteProfileFragment) : Observer<Void?> {
    /**
     * MAIN
     */

    override fun onChanged(void: Void?) {
        val dialog = DeleteApprovalDialog()
        // The dialog is skipped while the fragment is not added, because its parent fragment
        // manager cannot be reached then.
        if (fragment.isAdded()) {
            ChildFragmentManagerRef.show(dialog, fragment.parentFragmentManager, "DELETE_APPROVAL_REQUEST_KEY")
        }
    }
}
