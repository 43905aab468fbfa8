/*
 * A dialog fragment that collects a free-text appeal and returns it to its caller through the
 * Fragment Result API. newInstance stores the caller's request key in the arguments, and
 * renderContent keeps the typed text in saveable Compose state. The send button posts that text
 * under the request key and closes the dialog, while cancel closes it without posting anything. A
 * caller gets the text only if it listens on this fragment's parent fragment manager with the same
 * key it passed to newInstance.
 */
package ru.dalmenix.search2.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.theme.AppTheme
import app.ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.LinkButton
import app.ui.components.PrimaryButton
import ru.dalmenix.search2.core_ui.components.TextArea
import app.dialog.ComposeDialogFragment
import resources.R

/**
 * Argument name under which newInstance saves the caller's request key.
 */
private const val REQUEST_KEY_ARG = "REQUEST_KEY_ARG"
/**
 * Result-bundle name for the typed text, so a listener must read the text under this exact string.
 */
private const val TEXT_ARG = "TEXT_ARG"

class PhotoBlockAppealDialogFragment : ComposeDialogFragment() {
    companion object {
        fun newInstance(
            requestKey: String
        ): PhotoBlockAppealDialogFragment =
            PhotoBlockAppealDialogFragment().apply {
                // Putting the key in the arguments means it is still there after the fragment is
                // recreated, which a constructor field would not survive.
                arguments = bundleOf(
                    REQUEST_KEY_ARG to requestKey,
                )
            }
    }

    @Composable
    override fun renderContent() {
        // rememberSaveable restores the typed text after a configuration change or process
        // recreation and calls createTextState only when nothing was saved.
        val textState = rememberSaveable { createTextState() }
        AppTheme {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    text = stringResource(id = R.string.common_appeal_title),
                    fontSize = 20.sp,
                    color = colorResource(id = R.color.dialog_text),
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(id = R.string.photo_block_appeal_hint),
                    fontSize = 16.sp,
                    color = colorResource(id = R.color.dialog_text),
                    textAlign = TextAlign.Center,
                )
                Spacer(
                    modifier = Modifier.height(8.dp),
                )
                // Children that read LocalContentColor get the theme's onPrimary colour instead of
                // the surrounding default.
                CompositionLocalProvider(
                    LocalContentColor provides MaterialTheme.colors.onPrimary,
                ) {
                    TextArea(
                        value = textState.value,
                        maxLength = 255,
                        placeholderValue = stringResource(id = R.string.common_text),
                        onValueChange = remember(textState) {
                            { text ->
                                textState.value = text
                            }
                        },
                    )
                }
                Spacer(
                    modifier = Modifier.height(8.dp),
                )
                // Clicking reads textState.value at that moment, so the latest text is sent rather
                // than the text present when the lambda was built.
                PrimaryButton(
                    text = stringResource(id = R.string.send),
                    size = ComponentSize.L,
                    style = ButtonStyle.BRAND,
                    fixedWidth = true,
                    onClick = remember(this@PhotoBlockAppealDialogFragment, textState) {
                        { dismissWithResult(textState) }
                    },
                )
                LinkButton(
                    text = stringResource(id = R.string.cancel),
                    onClick = remember(this@PhotoBlockAppealDialogFragment) {
                        { dismissDialog() }
                    },
                )
            }
        }
    }

    /**
     * requireArguments throws if the fragment was created without arguments. If the key is
     * missing, no result is posted but the dialog still closes, and the text is posted unchecked,
     * even when the field is empty.
     */
    private fun dismissWithResult(textState: MutableState<String>) {
        requireArguments().getString(REQUEST_KEY_ARG)?.let { requestKey ->
            setFragmentResult(
                requestKey, bundleOf(
                    TEXT_ARG to textState.value,
                )
            )
        }
        dismiss()
    }

    /**
     * The cancel path posts no result, so a registered listener is never called.
     */
    private fun dismissDialog() {
        dismiss()
    }

    /**
     * Gives the initial state for the text field when rememberSaveable has nothing to restore.
     */
    private fun createTextState(): MutableState<String> {
        return mutableStateOf("")
    }
}
