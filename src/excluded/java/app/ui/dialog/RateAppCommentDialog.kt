/*
 * Dialog fragment that asks for a comment after a rating. It reads the rate from its arguments and
 * ties the view model's success event to dismissing itself and its error event to an error
 * display. It renders the comment surface inside the app theme.
 */
package app.ui.dialog

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import app.links.LazyService
import dialogs.ComposeDialogFragment
import app.transition.TransitionManager
import theme.AppTheme

class RateAppCommentDialog : ComposeDialogFragment() {
    private val transition by LazyService(TransitionManager::class.java)

    internal val viewModel: RateAppCommentViewModel by viewModels()

    var rate = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no key, the rate is 0.
        rate = arguments?.getInt(RATE_ARG, 0) ?: 0

        viewModel.successEvent.observe(this, LiveDataObserver(this, 0))
        viewModel.errorEvent.observe(this, RateAppObserver(this))
    }

    @Composable
    override fun renderContent() {
        AppTheme {
            RateAppContent()
        }
    }

    companion object {
        const val RATE_ARG = "RATE_ARG"
    }
}
