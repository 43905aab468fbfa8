/*
 * Shows a dialog that asks whether to request call permission for one user, whose id and name come
 * from the arguments bundle written by create. Pressing the filled button runs createPermission in
 * the fragment's lifecycle scope, which asks the call repository for the permission. On success it
 * shows a message and dismisses; on failure it shows the wrapped error and stays open. The
 * isButtonEnabled state is written by that coroutine and read by the composable, so the button is
 * disabled while a request is in flight.
 */
package ru.dalmenix.search2.dialogs

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.services.ScreenNavigator
import app.messages.CallRepository
import app.delegates.ServiceDelegate
import app.base.DialogVO
import app.theme.AppTheme as MainTheme
import app.ui.components.DialogFilledButton
import app.ui.components.DialogVO as ModernDialogContent
import app.ui.components.ModernDialogSurface
import resources.Drawables
import resources.ResourceIds
import ru.dalmenix.search2.client.api.TaborError
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

class CallPermissionCreateDialog : ComposeTransparentDialogFragmentBridge() {
    private val transitionManager: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    private val callsRepository: CallRepository by ServiceDelegate(CallRepository::class.java)

    /**
     * requireArguments throws when no bundle was set, so instances must be built through create.
     */
    private val userId: Long by lazy { requireArguments().getLong(USER_ID_ARG) }
    private val userName: String? by lazy { requireArguments().getString(USER_NAME_ARG) }

    // Disabled while a request is running so the button can't send it twice
    private var isButtonEnabled by mutableStateOf(true)

    private fun createPermission() {
        // Ignores taps that arrive while a previous request is still running.
        if (!isButtonEnabled) return
        lifecycleScope.launch {
            isButtonEnabled = false
            try {
                callsRepository.requestCallPermission(userId)
                transitionManager.showFragmentMessage(this@CallPermissionCreateDialog, getString(ResourceIds.call_permission_create_dialog_success_message))
                dismiss()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                transitionManager.showFragmentTaborError(this@CallPermissionCreateDialog, TaborError.wrap(e))
            }
            // Reached after both success and failure, so a failed request can be retried.
            isButtonEnabled = true
        }
    }

    @Composable
    override fun DrawDialog() {
        MainTheme {
            // The close icon and the cancel label both only dismiss, without sending any request.
            val dialog = DialogVO(
                title = stringResource(ResourceIds.call_permission_create_dialog_title),
                message = stringResource(ResourceIds.call_permission_create_dialog_message, userName ?: ""),
                pictureId = Drawables.dialogImage,
                closeAction = { dismiss() },
                extLabel = stringResource(ResourceIds.cancel),
                extAction = { dismiss() }
            )
            ModernDialogSurface(ModernDialogContent.InfoDialogVO(dialog)) {
                DialogFilledButton(
                    text = stringResource(ResourceIds.call_permission_create_dialog_button),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(top = 24.dp),
                    enabled = isButtonEnabled
                ) {
                    createPermission()
                }
            }
        }
    }

    companion object {
        private const val USER_ID_ARG = "USER_ID_ARG"
        private const val USER_NAME_ARG = "USER_NAME_ARG"

        /**
         * This is the only place that fills the USER_ID_ARG and USER_NAME_ARG keys read by the
         * lazy properties.
         */
        fun create(userId: Long, userName: String): CallPermissionCreateDialog {
            val f = CallPermissionCreateDialog()
            f.arguments = bundleOf(USER_ID_ARG to userId, USER_NAME_ARG to userName)
            return f
        }
    }
}
