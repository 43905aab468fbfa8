/*
 * Shows a dialog asking for a free-text comment after a rating has been chosen, and sends the
 * rating and comment through RateAppCommentViewModel. create puts the rating into the arguments
 * bundle, and onCreate reads it back into rate. onCreate also subscribes to the view model's
 * rateSuccess and rateError streams; both close the dialog, and the error path first calls
 * transition.openTaborError. DrawDialog builds the Compose content: image, title, a text area that
 * takes focus and opens the keyboard, and send and cancel buttons. While viewModel.rateProgress is
 * true, the text area and both buttons are disabled.
 */
package ru.dalmenix.search2.dialogs.rateapp

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.core_ui.components.DialogDataVO
import ru.dalmenix.search2.core_ui.components.DialogFilledButton
import ru.dalmenix.search2.core_ui.components.DialogLinkButton
import ru.dalmenix.search2.core_ui.components.SimpleDialogSurface
import ru.dalmenix.search2.core_ui.components.TextArea
import ru.dalmenix.search2.core_ui.data.DialogVO
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge
import app.transition.TransitionManager

class RateAppCommentFragment : ComposeTransparentDialogFragmentBridge() {
    companion object {
        /**
         * The rating goes in the arguments bundle rather than a constructor parameter, because the
         * system rebuilds fragments with the no-arg constructor and restores their arguments; for
         * example, create(4) stores 4 under RATE_ARG, and onCreate reads it back.
         */
        fun create(rate: Int): RateAppCommentFragment {
            return RateAppCommentFragment().apply {
                arguments = Bundle().apply {
                    putInt(RATE_ARG, rate)
                }
            }
        }

        /**
         * create writes this key and onCreate reads it, so changing it on only one side leaves
         * rate at its default of 0.
         */
        const val RATE_ARG = "RATE_ARG"
    }

    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val viewModel: RateAppCommentViewModel by viewModels()

    /**
     * Holds the rating taken from arguments; it stays 0 before onCreate runs or when no rating was
     * passed.
     */
    private var rate: Int = 0

    @Composable
    override fun DrawDialog() {
        MainTheme {
            // rememberSaveable keeps the typed comment across recomposition and across
            // configuration changes such as rotation, which plain remember would lose.
            val inputText = rememberSaveable {
                mutableStateOf("")
            }

            SimpleDialogSurface(
                dialog = DialogDataVO.InfoDialogVO(
                    dialog = DialogVO(
                        onClose = { dismiss() }
                    )
                )
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.pic_dialog_rules),
                        contentDescription = null,
                        modifier = Modifier.height(120.dp),
                        contentScale = ContentScale.FillHeight
                    )
                }
                Text(
                    text = stringResource(id = R.string.fragment_rate_app_comment_title),
                    modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp
                    )
                )
                // remember keeps a single FocusRequester per composition, so the LaunchedEffect
                // below and the TextArea act on the same instance.
                val focusRequester = remember { FocusRequester() }
                // The controller can be null, which is why show() is called through a safe call.
                val keyboardController = LocalSoftwareKeyboardController.current
                // Focus the input and show the keyboard once the dialog appears
                LaunchedEffect(key1 = Unit) {
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
                // The shown text comes from inputText, so onValueChange must store each edit there
                // for typing to show up.
                TextArea(
                    value = inputText.value,
                    minLines = 4,
                    maxLines = 4,
                    maxLength = 1000,
                    showCounter = true,
                    focusRequester = focusRequester,
                    enabled = !viewModel.rateProgress,
                    placeholder = stringResource(id = R.string.fragment_rate_app_comment_placeholder),
                    onValueChange = {
                        inputText.value = it
                    }
                )
                Spacer(modifier = Modifier.height(22.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    DialogFilledButton(
                        text = stringResource(id = R.string.fragment_rate_app_comment_send_button),
                        enabled = !viewModel.rateProgress,
                        onClick = {
                            val comment = inputText.value
                            viewModel.sendComment(rate, comment)
                        }
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Cancel only dismisses and makes no view model call, so nothing is sent.
                    DialogLinkButton(
                        text = stringResource(id = R.string.base_cancel),
                        enabled = !viewModel.rateProgress,
                        onClick = { dismiss() }
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when the key is missing, and the elvis covers null arguments, so a
        // fragment built without create ends up with rate 0.
        rate = arguments?.getInt(RATE_ARG, 0) ?: 0
        // Passing the fragment as lifecycle owner ties the observer to this fragment, so a success
        // result simply closes the dialog.
        viewModel.rateSuccess.observe(this) {
            dismiss()
        }
        viewModel.rateError.observe(this) {
            // The error value is handed to openTaborError together with this fragment before
            // dismiss runs, while the dialog is still attached.
            transition.openTaborError(this, it)
            dismiss()
        }
    }
}
