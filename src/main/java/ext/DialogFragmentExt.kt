package ext

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog in [fragmentManager] under [tag], which may be null.
 */
fun DialogFragment.showDialog(fragmentManager: FragmentManager, tag: String?) {
    show(fragmentManager, tag)
}
