/*
 * Builds an AlertDialog from a DialogType and a description that create stores in the fragment
 * arguments, the type by name so the system can rebuild the dialog.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.dalmenix.search.R

/**
 * A dialog of the chat's limits (VIP, friendship) with its description; confirming runs onConfirm
 * in the host activity's scope, dismissing only closes it.
 */
class DismissibleDialogFragment : DialogFragment() {

    enum class DialogType(val titleRes: Int) {
        NEED_VIP_FOR_MORE_MESSAGES(R.string.dismissible_need_vip),
        PHOTO_FRIENDSHIP(R.string.dismissible_photo_friendship),
        VIP_TEXT_PHOTO_LIMIT(R.string.dismissible_vip_photo),
        /**
         * Shares its title with VIP_TEXT_PHOTO_LIMIT; the two differ only through the description
         * passed in.
         */
        VIP_TEXT_PHOTO_NOT(R.string.dismissible_vip_photo),
        VIP_VOICE(R.string.dismissible_vip_voice),
        VOICE_FRIENDSHIP(R.string.dismissible_voice_friendship),
    }

    /**
     * Kept only on the instance, not in the arguments, so a dialog the system recreates has none,
     * and OK then does nothing.
     */
    var onConfirm: (suspend () -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // create always stores both arguments; a missing type, or a name with no matching
        // constant, throws here.
        val type = DialogType.valueOf(requireArguments().getString(TYPE_ARG)!!)
        val activity = requireActivity()
        return AlertDialog.Builder(activity)
            .setTitle(type.titleRes)
            .setMessage(requireArguments().getString(DESCRIPTION_ARG))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onConfirm?.let { confirm -> activity.lifecycleScope.launch { confirm() } }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val TYPE_ARG = "TYPE_ARG"
        private const val DESCRIPTION_ARG = "DESCRIPTION_ARG"

        fun create(type: DialogType, description: String): DismissibleDialogFragment =
            DismissibleDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE_ARG, type.name)
                    putString(DESCRIPTION_ARG, description)
                }
            }
    }
}
