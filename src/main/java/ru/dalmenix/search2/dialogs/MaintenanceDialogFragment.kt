/*
 * Shows a maintenance info dialog with its message taken from a text argument. Its ready button
 * asks for the app version again through CoreTaborClient, and its cancel button dismisses the
 * dialog. Text and end time live in Compose state. onCreate fills them from the arguments bundle,
 * and updateContent can replace them later. Callbacks registered on the client with this fragment
 * as owner are released in onDestroy.
 */
package ru.dalmenix.search2.dialogs

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.ui.components.ModernDialogSurface
import app.delegates.ServiceDelegate
import app.base.DialogVO
import org.joda.time.DateTime
import resources.ResourceIds
import res.StringIds
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.AppVersionCommand
import app.theme.AppTheme

class MaintenanceDialogFragment : ComposeTransparentDialogFragmentBridge() {
    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    /**
     * Backed by mutableStateOf, so an assignment from updateContent while the dialog is showing
     * recomposes DrawDialog with the new message.
     */
    private var text: String by mutableStateOf("")
    private var endTime by mutableStateOf<DateTime?>(null)

    companion object {
        private const val TEXT_ARG = "TEXT_ARG"
        private const val END_TIME_ARG = "END_TIME_ARG"

        fun newInstance(text: String, endTime: DateTime?) = MaintenanceDialogFragment().apply {
            arguments = Bundle().apply {
                putString(TEXT_ARG, text)
                // When the end time is null, the key is left out entirely, so onCreate reads it
                // only when containsKey finds it and otherwise keeps null.
                endTime?.let { putSerializable(END_TIME_ARG, it) }
            }
        }
    }

    fun updateContent(text: String, endTime: DateTime?) {
        this.text = text
        this.endTime = endTime
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing text argument falls back to an empty message.
        text = arguments?.getString(TEXT_ARG) ?: ""
        if (arguments?.containsKey(END_TIME_ARG) == true) {
            endTime = arguments?.getSerializable(END_TIME_ARG) as DateTime?
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the callback that updateRequest registered with this fragment as owner.
        coreTaborClient.unregisterCallbacks(this)
    }

    @Composable
    override fun DrawDialog() {
        AppTheme {
            val dialogData = DialogVO(
                title = getString(StringIds.app_maintenance_main_title),
                message = text,
                pictureId = ResourceIds.maintenancePicture,
                closeAction = { dismiss() },
                doneLabel = stringResource(StringIds.app_maintenance_ready_button),
                doneAction = { updateRequest() },
                extLabel = getString(StringIds.app_maintenance_cancel_button),
                extAction = { dismiss() },
            )
            ModernDialogSurface(app.ui.components.DialogVO.InfoDialogVO(dialogData))
        }
    }

    /** Asks the server for the app version again and closes the dialog once it answers. */
    private fun updateRequest() {
        // This fragment is the owner that onDestroy later passes to unregisterCallbacks.
        coreTaborClient.request(
            this,
            AppVersionCommand(),
            object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {
                    // Any exception from dismiss in this asynchronous callback is printed rather
                    // than thrown, so the dialog may simply stay open.
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(error: TaborError?) {
                }
            }
        )
    }

}
