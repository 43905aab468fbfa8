/*
 * Shows a captcha inside a transparent Compose dialog, with its state held in CaptchaViewModel.
 * renderContent collects the view model's image, input, loading, error and enabled flows and
 * passes them to CaptchaLayout, whose callbacks go back to the view model or dismiss the dialog.
 * onViewCreated listens to two event flows for the lifetime of the view: an error shows a fragment
 * error through TransitionManager and closes the dialog, and a verification just closes it.
 */
package captcha

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.delegates.ServiceDelegate
import app.transition.TransitionManager
import app.theme.AppTheme
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge

internal class CaptchaDialogFragment : ComposeTransparentDialogFragmentBridge() {

    private val transitionManager by ServiceDelegate(TransitionManager::class.java)

    private val viewModel by viewModels<CaptchaViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels handling of an earlier event once a newer one arrives, and
            // repeatOnLifecycle runs its block only while the fragment is RESUMED, so the error
            // display and dismiss are put off until the dialog is in the foreground.
            viewModel.errorEvents.collectLatest { throwable ->
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    transitionManager.showFragmentError(this@CaptchaDialogFragment, TaborError.wrap(throwable))
                    dismiss()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.verifiedEvents.collectLatest {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    dismiss()
                }
            }
        }
    }

    @Composable
    override fun renderContent() {
        AppTheme {
            val blob = viewModel.blob.collectAsState().value
            val codeInput = viewModel.codeInput.collectAsState().value
            val loading = viewModel.loading.collectAsState().value
            val errorState = viewModel.errorState.collectAsState().value
            val submitEnabled = viewModel.submitEnabled.collectAsState().value

            // Keyed on blob, so the Base64 text is decoded again only when a new captcha arrives;
            // a null blob, or bytes BitmapFactory cannot decode, leave the image null.
            val imageBitmap = remember(blob) {
                blob?.let { Base64.decode(it, 0) }
                    ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            }
            // The refresh callback reloads the captcha through the view model, and cancel closes
            // the dialog without telling the view model.
            CaptchaLayout(
                modifier = Modifier.fillMaxWidth(),
                image = imageBitmap,
                input = codeInput,
                error = errorState,
                submitting = loading,
                enabled = submitEnabled,
                onInputChange = { viewModel.onCodeChanged(it) },
                onRefreshCaptcha = { viewModel.loadCaptcha() },
                onSubmitCaptcha = { viewModel.submit() },
                onCancel = { dismiss() }
            )
        }
    }
}
