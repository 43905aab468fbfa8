package ru.dalmenix.search2.dialogs

import androidx.compose.runtime.Composable
import app.dialog.TransparentDialogFragment

/**
 * Transparent, cancelable Compose dialog whose body is DrawDialog. Dialogs that draw through
 * renderContent override that instead.
 */
abstract class ComposeTransparentDialogFragmentBridge : TransparentDialogFragment() {

    @Composable
    open fun DrawDialog() = Unit

    @Composable
    override fun renderContent() {
        DrawDialog()
    }
}
