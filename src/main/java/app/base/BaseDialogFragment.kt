package app.base

import androidx.fragment.app.DialogFragment

/**
 * Common parent of the app's dialog fragments.
 */
open class BaseDialogFragment : DialogFragment() {
    /**
     * Whether the dialog's main action may run now; subclasses hear of a change in onActionAllowedChanged.
     */
    open fun isActionAllowed(): Boolean = true

    open fun onActionAllowedChanged(allowed: Boolean) {}
}
