/*
 * Base dialog fragment that renders a subclass's Compose content in a non-cancelable dialog with
 * the rounded-corners style. onCreateView builds a DialogComposeView, which gives Compose the
 * hosting dialog's window through DialogWindowProvider, and then sets renderContent as its
 * content. The view composes only after content has been set, either on attach or at once if it is
 * already attached.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.window.DialogWindowProvider
import app.base.BaseDialogFragment
import ru.dalmenix.search.R

abstract class ComposeDialogFragment : BaseDialogFragment() {

    @Composable
    abstract fun renderContent()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is created, so it applies to that
        // dialog; a non-cancelable dialog ignores back presses and taps outside.
        setStyle(STYLE_NORMAL, R.style.RoundedCornersDialog)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Create a custom ComposeView that knows its dialog window
        val composeView = DialogComposeView(requireContext()) { dialog!! }
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.Default)

        composeView.setContent {
            renderContent()
        }
        return composeView
    }

    // ComposeView that takes its window from the hosting dialog
    class DialogComposeView(
        context: Context,
        private val getDialog: () -> Dialog
    ) : AbstractComposeView(context),
        DialogWindowProvider  {

        var contentSet = false

        /**
         * Accessibility services see this view as a standard ComposeView.
         */
        override fun getAccessibilityClassName(): CharSequence = "androidx.compose.ui.platform.ComposeView"

        override val window: Window
            get() = getDialog().window!!

        /**
         * Attaching before setContent does not create an empty composition.
         */
        override val shouldCreateCompositionOnAttachedToWindow: Boolean
            get() = contentSet

        /**
         * Compose state, so assigning new content recomposes with it.
         */
        private val contentState = mutableStateOf<(@Composable () -> Unit)?>(null)

        @Composable
        override fun Content() {
            // Renders nothing while no content has been set.
            contentState.value?.invoke() ?: Unit
        }

        fun setContent(content: @Composable () -> Unit) {
            contentSet = true
            contentState.value = content
            // Attach-time composition has already passed for an attached view, so it must be
            // created here.
            if (isAttachedToWindow) createComposition()
        }
    }

}
