package ru.dalmenix.search2.dialogs

import androidx.compose.runtime.Composable
import app.dialog.ComposeDialogFragment

/**
 * Rounded-corner Compose dialog whose body is DrawDialog, the framed counterpart of
 * ComposeTransparentDialogFragmentBridge. Dialogs that draw through renderContent override that
 * instead.
 */
abstract class ComposeDialogFragmentBridge : ComposeDialogFragment() {

    @Composable
    open fun DrawDialog() = Unit

    @Composable
    override fun renderContent() {
        DrawDialog()
    }
}
