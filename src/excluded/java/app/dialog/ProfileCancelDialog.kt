package app.dialog

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.delegates.ServiceDelegate
import app.transition.TransitionManager

/**
 * Observers and the view model are both scoped to this fragment. A success shows a toast and
 * closes the dialog, while an error leaves it open.
 */
class ProfileCancelDialog : ComposeDialogFragment() {

    private val mTransition by ServiceDelegate(TransitionManager::class.java)
    /**
     * Scoped to this fragment, so the same DialogViewModel survives configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this)[DialogViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.errorEvent.observe(this) { mTransition.showError(this, it) }
        viewModel.successEvent.observe(this) {
            mTransition.showToast(this, "Аккаунт успешно восстановлен")
            dismiss()
        }
    }

    @Composable
    override fun RenderContent() {
        AppTheme {
            ProfileRemovedDialogContent(
                returnProfile = viewModel::returnProfile,
                closeProfile = ::dismiss,
                onDismiss = ::dismiss
            )
        }
    }
}
