/*
 * Hosts the email password-restore screen: it draws RestorePasswordScreen from the view model's
 * uiState and turns the view model's one-off effects into platform actions. UI events go from the
 * composable into viewModel.onEvent, and new state comes back through uiState. Effects arrive on a
 * separate stream that is read only while the activity is resumed. Navigation, snackbars and error
 * handling go through transitionManager, while dialing and clipboard copying use Android APIs
 * directly.
 */
package ru.dalmenix.search2.activities.restorepassword2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui4.EdgeToEdgeActivity
import app.ui4.ImeExemptActivity
import app.ui4.InsetsAwareScreen
import app.links.LazyService
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEffect.CopyToClipboard
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEffect.Finish
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEffect.OpenDialer
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEffect.OpenTaborError
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEffect.OpenWriteToModerator
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEffect.RestartAfterPasswordRestore
import app.transition.TransitionManager
import app.theme.AppTheme

class RestorePasswordActivity2 : EdgeToEdgeActivity(), InsetsAwareScreen, ImeExemptActivity {
    /**
     * viewModels() ties the view model to this activity, so its state and effect stream survive
     * configuration changes such as rotation.
     */
    private val viewModel by viewModels<RestorePasswordScreenFeature>()
    private val transitionManager by LazyService(TransitionManager::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // Collection starts each time the activity reaches RESUMED and is cancelled when it
            // drops below it, so effects are handled only while the screen is in front, and it
            // restarts after every pause and resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest cancels a handler that is still running when a newer effect
                // arrives.
                viewModel.effects.collectLatest { effect ->
                    when (effect) {
                        Finish -> finish()
                        RestartAfterPasswordRestore -> transitionManager.openMainScreen(this@RestorePasswordActivity2)
                        OpenWriteToModerator -> transitionManager.openModeratorChat(this@RestorePasswordActivity2)
                        is OpenDialer -> {
                            // ACTION_DIAL opens a dialer with the number filled in but does not
                            // place the call. For example, phone "123" becomes the URI tel:123.
                            val intent = Intent(Intent.ACTION_DIAL).apply {
                                data = Uri.parse("tel:${effect.phone}")
                            }
                            startActivity(intent)
                        }

                        is CopyToClipboard -> {
                            // getSystemService may return null, and the safe call then skips the
                            // copy, but the snackbar below is shown either way.
                            val clipboard =
                                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
                            clipboard?.setPrimaryClip(ClipData.newPlainText("", effect.text))
                            transitionManager.showErrorSnackbar(
                                this@RestorePasswordActivity2,
                                R.string.registration_number_was_copied,
                            )
                        }

                        is OpenTaborError -> {
                            transitionManager.handleAuthError(
                                this@RestorePasswordActivity2,
                                effect.error,
                            )
                        }
                    }
                }
            }
        }

        setContent {
            // collectAsStateWithLifecycle collects only while the activity is at least STARTED,
            // and each new state recomposes the screen.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()

            AppTheme {
                // enabled is fixed to true here, so this activity never disables the screen from
                // outside.
                RestorePasswordScreen(
                    uiState = uiState,
                    enabled = true,
                    onEvent = viewModel::onEvent,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent after super.onResume on every resume, the first one included, so the view model
        // learns of each return to the screen and not only of creation.
        viewModel.onEvent(RestorePasswordEvent.OnResume)
    }
}
