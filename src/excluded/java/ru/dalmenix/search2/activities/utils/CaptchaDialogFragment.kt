package ru.dalmenix.search2.activities.utils

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.dialogs.ComposeDialogFragmentBridge
import app.transition.TransitionManager

class CaptchaDialogFragment : ComposeDialogFragmentBridge() {
    /**
     * Scoped to this fragment, so captcha state survives configuration changes.
     */
    private val viewModel by viewModels<CaptchaViewModel>()
    private val transitionManager by ServiceDelegate(TransitionManager::class.java)

    @Composable
    override fun DrawDialog() {
        MainTheme {
            val base64 by viewModel.base64BitmapStateFlow.collectAsState()
            val captcha by viewModel.captchaStateFlow.collectAsState()
            val loading by viewModel.loadingStateFlow.collectAsState()
            val errorState by viewModel.errorStateFlow.collectAsState()
            val enabled by viewModel.enabledStateFlow.collectAsState()
            // Keyed on base64, so the decode runs only when the image string changes, not on every
            // recomposition. A null string gives a null bitmap, and BitmapFactory also returns
            // null for bytes that are not an image.
            val bitmap = remember(base64) {
                base64?.let {
                    val raw = Base64.decode(it, 0)
                    BitmapFactory.decodeByteArray(raw, 0, raw.size)
                }
            }
            CaptchaLayout(
                modifier = Modifier.fillMaxWidth(),
                bitmap = bitmap,
                captcha = captcha,
                error = errorState,
                loading = loading,
                enabledSendButton = enabled,
                onCaptchaEdit = { viewModel.onCaptchaEdit(it) },
                onRefreshCaptcha = { viewModel.refreshCaptcha() },
                onSendCaptcha = { viewModel.sendCaptcha() },
                onCancel = { dismiss() }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collection stops when the dialog's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.exceptionSharedFlow.collectLatest {
                // Waits until the fragment is resumed before navigating or dismissing, so neither
                // runs while it is paused. collectLatest drops a pending wait when a newer event
                // arrives.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    transitionManager.openTaborError(this@CaptchaDialogFragment, TaborError.wrap(it))
                    dismiss()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.finishedSharedFlow.collectLatest {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    dismiss()
                }
            }
        }
    }
}
