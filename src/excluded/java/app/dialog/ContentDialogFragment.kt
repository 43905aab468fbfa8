/*
 * Shows ContentScreen inside AppTheme, feeding it the lazily built state holder's state and
 * closing this dialog when the screen asks to dismiss.
 */
package app.dialog

import androidx.compose.runtime.Composable
import theme.AppTheme

class ContentDialogFragment : DismissibleDialogFragment() {

    private val stateHolder by lazy(LazyFunction0(0, this))

    @Composable
    override fun renderContent() {
        AppTheme {
            ContentScreen(
                input = stateHolder.state,
                onDismiss = ::dismiss
            )
        }
    }
}
