/*
 * Dialog variant with a transparent style that can be cancelled and resizes for the soft keyboard.
 * It locks dialog and view creation so that subclasses only supply renderContent.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import ru.dalmenix.search.R

abstract class TransparentDialogFragment : ComposeDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run first, because the parent sets the rounded style and makes the dialog
        // non-cancelable; the lines below then override both.
        super.onCreate(savedInstanceState)
        // Transparent theme, always cancelable
        setStyle(STYLE_NORMAL, R.style.TransparentDialog)
        isCancelable = true
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With no window, the resize mode is skipped.
        dialog.window?.let {
            it.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return dialog
    }

    final override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        // The cast holds because the parent always returns a DialogComposeView.
        val composeView = super.onCreateView(inflater, container, savedInstanceState) as ComposeDialogFragment.DialogComposeView

        // Replace the content set by the superclass
        composeView.setContent {
            renderContent()
        }

        return composeView
    }
}
