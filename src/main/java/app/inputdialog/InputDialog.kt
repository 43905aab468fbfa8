/*
 * Shows a one-field Compose input dialog whose title, confirm label and validation depend on an
 * InputType stored in the fragment arguments. Callers build it through Factory.create, which
 * stores the type, the starting text and an optional caller bundle. renderContent reads these
 * lazily, keeps the edited text in saveable state and focuses the field when first shown. On
 * confirm, EMAIL_CONFIRM input must match the platform email pattern. When a result is expected,
 * the text and the caller bundle go back together, and callers unpack them with inputTextFrom and
 * argumentsFrom.
 */
package app.inputdialog

import android.os.Bundle
import android.util.Patterns
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import app.base.DialogVO
import app.theme.AppTheme
import app.ui.components.DialogVO.InfoDialogVO
import app.ui.components.ModernDialogSurface
import resources.R
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge
import ru.dalmenix.search2.isWithResult
import ru.dalmenix.search2.setResult

class InputDialog : ComposeTransparentDialogFragmentBridge() {

    /**
     * Null when the argument is missing or is not an InputType; renderContent then draws nothing.
     */
    private val dialogType by lazy { resolveDialogType() }
    private val inputText by lazy { resolveInputText() }

    private fun resolveDialogType(): InputType? =
        requireArguments().getSerializable(ARG_TYPE) as? InputType

    /**
     * A dialog created without text starts with an empty field.
     */
    private fun resolveInputText(): String = requireArguments().getString(INPUT_EXTRA, "")


    enum class InputType {
        TITLE,
        STATUS,
        ALBUM_PASSWORD,
        EMAIL_CONFIRM
    }

    @Composable
    override fun renderContent() {
        AppTheme {
            // With no valid type, AppTheme returns early and the dialog has no content.
            val type = dialogType ?: return@AppTheme
            // rememberSaveable keeps typed text across configuration changes, so inputText seeds
            // the field only on first composition.
            val state = rememberSaveable { createState() }
            val dialogVO = DialogVO(
                title = stringResource(
                    when (type) {
                        InputType.TITLE -> R.string.common_photo_title_edit
                        InputType.ALBUM_PASSWORD -> R.string.common_album_password
                        InputType.STATUS -> R.string.status_dialog_title
                        InputType.EMAIL_CONFIRM -> R.string.common_email_input_hint
                    }
                ),
                closeAction = ::dismiss,
                doneLabel = stringResource(
                    when (type) {
                        // Only TITLE gets the yes label; every other type confirms with done.
                        InputType.TITLE -> R.string.common_yes
                        else -> R.string.common_done
                    }
                ),
                doneAction = { onConfirm(type, state) }
            )
            ModernDialogSurface(data = InfoDialogVO(dialogVO)) {
                val focusRequester = remember { FocusRequester() }
                val keyboardController = LocalSoftwareKeyboardController.current
                InputDialogContent(
                    type = type,
                    value = readState(state),
                    onValueChange = { writeState(state, it) },
                    dialogVO = dialogVO,
                    focusRequester = focusRequester,
                )
                // Focus the input and open the keyboard once the dialog is shown
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
            }
        }
    }

    private fun createState() = mutableStateOf(inputText)

    private fun readState(state: MutableState<String>) = state.value

    private fun writeState(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun onConfirm(type: InputType, state: MutableState<String>) {
        // Only EMAIL_CONFIRM is validated; other types accept any text, including empty.
        if (type == InputType.EMAIL_CONFIRM &&
            !Patterns.EMAIL_ADDRESS.matcher(readState(state)).matches()
        ) {
            // The early return leaves the dialog open so the user can correct the address.
            Toast.makeText(context, R.string.error_email_invalid, Toast.LENGTH_SHORT).show()
            return
        }
        // Without a result listener the text is dropped and the dialog just closes.
        if (isWithResult()) {
            setResult(bundleOf(INPUT_EXTRA to readState(state)).apply {
                // The caller's bundle from create is echoed back so the receiver can tell which
                // request this answers; it is null if none was given.
                putBundle(ARGUMENTS_EXTRA, requireArguments().getBundle(ARGUMENTS_EXTRA))
            })
        }
        dismiss()
    }

    companion object Factory {
        private const val ARG_TYPE = "ARG_TYPE"
        private const val INPUT_EXTRA = "INPUT_EXTRA"
        private const val ARGUMENTS_EXTRA = "ARGUMENTS_EXTRA"

        fun create(dialogType: InputType, inputText: String, args: Bundle? = null): InputDialog {
            return InputDialog().apply {
                this.arguments = bundleOf(
                    ARG_TYPE to dialogType,
                    INPUT_EXTRA to inputText
                ).apply {
                    // ARGUMENTS_EXTRA is written only for a non-null bundle, so argumentsFrom then
                    // returns null.
                    if (args != null) {
                        putBundle(ARGUMENTS_EXTRA, args)
                    }
                }
            }
        }

        /**
         * Reads the result bundle built in onConfirm; it returns null for a bundle that lacks the
         * text key.
         */
        fun inputTextFrom(data: Bundle): String? = data.getString(INPUT_EXTRA)

        fun argumentsFrom(data: Bundle): Bundle? = data.getBundle(ARGUMENTS_EXTRA)
    }
}
