/*
 * Shows a dialog offering to cancel a pending account removal. Its main button calls the view
 * model's cancel request, and both close buttons dismiss the dialog. onCreate subscribes to the
 * view model's events: an error opens an error screen, and a success shows a text dialog and then
 * closes this one.
 */
package ru.dalmenix.search2.dialogs

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.base.DialogVO
import app.delegates.ServiceDelegate
import app.delegates.VariantSelector
import app.theme.AppTheme
import app.ui.components.DialogVO.InfoDialogVO
import app.ui.components.ModernDialogSurface
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.client.api.TaborError
import app.transition.TransitionManager

class UserRemovedDialogFragment : ComposeTransparentDialogFragmentBridge() {
    private val mTransition by ServiceDelegate(TransitionManager::class.java)
    /**
     * Created lazily, so the provider is first queried when the property is used. Because the
     * provider is keyed on this fragment, it keeps returning the same view model instance across
     * configuration changes.
     */
    private val removalViewModel by lazy { createRemovalViewModel() }

    private fun createRemovalViewModel(): UserRemovalViewModel =
        ViewModelProvider(this).get(UserRemovalViewModel::class.java)

    private fun onRemovalError(error: TaborError) {
        mTransition.showFragmentError(this, error)
    }

    private fun onRemovalSuccess(arg: Void?) {
        // The text dialog is requested with this fragment as its host before the fragment
        // dismisses itself.
        mTransition.showFragmentTextDialog(this, ResourceIds3.user_removal_success_message)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment itself is the lifecycle owner, so these observers are registered anew each
        // time the fragment is created.
        removalViewModel.errorEvent.observe(this) { onRemovalError(it) }
        removalViewModel.successEvent.observe(this) { onRemovalSuccess(it) }
    }

    @Composable
    override fun renderContent() = AppTheme {
        ModernDialogSurface(
            InfoDialogVO(
                DialogVO(
                    pictureId = if (VariantSelector.isMintVariant()) ResourceIds.resMint2 else ResourceIds.resRed2,
                    title = getString(ResourceIds3.user_removal_prolonge_title),
                    message = getString(ResourceIds3.user_removal_prolonge_message),
                    closeAction = ::dismiss,
                    doneLabel = getString(ResourceIds3.user_removal_prolonge_action),
                    doneAction = removalViewModel::onCancelRemoving,
                    extLabel = getString(ResourceIds3.common_close),
                    extAction = ::dismiss
                )
            )
        )
    }
}
