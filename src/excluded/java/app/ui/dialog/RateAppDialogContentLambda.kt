/*
 * Lays out the comment dialog's body: a centered picture, a title, a comment field focused on
 * first show, and send and cancel buttons. The typed text lives in the MutableState passed in by
 * the caller. The field writes into it through a value lambda, and the send button reads it
 * through an action lambda. While a send runs, the view model's sending flag disables the field
 * and both buttons.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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
import buttons.PrimaryButton
import buttons.SecondaryButton
import flavor.AppFlavor
import inputs.CommentTextField
import ru.dalmenix.search.R

/**
 * Image, title, comment field and buttons of [RateAppCommentDialog].
 */
@Composable
internal fun RateAppCommentDialog.RateAppDialogContent(comment: MutableState<String>) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Composition fails with an exception when no AppFlavor is current, so AppFlavor must be
        // set before this dialog is shown.
        if (AppFlavor.current == null) {
            throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
        }
        Image(
            painter = painterResource(R.drawable.pic_dialog_rules),
            contentDescription = null,
            modifier = Modifier.size(120.dp),
            contentScale = ContentScale.Fit,
        )
    }

    Text(
        text = stringResource(R.string.fragment_rate_app_comment_title),
        modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
        style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
        ),
    )

    // remember keeps one FocusRequester across recompositions, so the field and the launch effect
    // share the same instance.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Focuses the comment field and opens the keyboard once the dialog is shown
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        // The keyboard controller may be null, and then only focus is requested.
        keyboardController?.show()
    }

    // The field gets the current text and is enabled only while no send runs. RateAppValueLambda
    // with index 0 writes each edited String back into comment, which recomposes the field with
    // the new value.
    CommentTextField(
        comment.value,
        1000,
        4,
        4,
        !viewModel.isSendingState.value,
        true,
        stringResource(R.string.fragment_rate_app_comment_placeholder),
        null,
        focusRequester,
        RateAppValueLambda(comment, 0),
    )

    Spacer(Modifier.height(22.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Send calls the view model with the dialog's rate and the current comment. The button
        // stays disabled until isSendingState returns to false.
        PrimaryButton(
            text = stringResource(R.string.fragment_rate_app_comment_send_button),
            enabled = !viewModel.isSendingState.value,
            onClick = RateAppActionLambda(0, this@RateAppDialogContent, comment),
        )
        Spacer(Modifier.width(8.dp))
        // Cancel only dismisses, and it is also disabled during a send, so this button cannot
        // close the dialog mid-request.
        SecondaryButton(
            text = stringResource(R.string.base_cancel),
            enabled = !viewModel.isSendingState.value,
            onClick = this@RateAppDialogContent::dismiss,
        )
    }
}
