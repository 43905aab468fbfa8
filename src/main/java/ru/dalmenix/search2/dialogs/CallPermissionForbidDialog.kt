/*
 * Shows a Compose info dialog saying that changing the call permission is forbidden, with a
 * picture and a single OK button. Both closing and OK just dismiss the fragment. Instances are
 * made through newInstance, which puts a name into the arguments bundle.
 */
package ru.dalmenix.search2.dialogs

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import app.ui.components.DialogVO as ModernDialogState
import app.ui.components.ModernDialogSurface
import app.base.DialogVO
import resources.ResourceIds
import resources.StringIds
import app.theme.AppTheme as MainTheme

class CallPermissionForbidDialog : ComposeTransparentDialogFragmentBridge() {
    companion object {
        private const val NAME_ARG = "NAME_ARG"

        /**
         * The name goes into the fragment's arguments rather than a field, so the framework
         * restores it when it recreates the fragment.
         */
        fun newInstance(name: String) = CallPermissionForbidDialog().apply {
            arguments = bundleOf(NAME_ARG to name)
        }
    }

    private val nameLazy by lazy { requireArguments().getString(NAME_ARG) ?: "" }

    @Composable
    override fun DrawDialog() {
        MainTheme {
            val dialogData = DialogVO(
                message = getString(StringIds.calls_change_permission_forbidden_message),
                pictureId = ResourceIds.callForbiddenPicture,
                closeAction = { dismiss() },
                doneLabel = getString(StringIds.general_ok),
                doneAction = { dismiss() },
            )
            ModernDialogSurface(ModernDialogState.InfoDialogVO(dialogData))
        }
    }
}
