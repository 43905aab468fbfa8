/*
 * Stateless: the caller owns the text and the focus requester. The children go straight into the
 * caller's layout with no container of their own, so they stack only inside a column.
 */
package app.rateapp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

/**
 * The comment step of the rate-app dialog: a title, the comment field and the cancel and send
 * buttons. The field takes focus through [focusRequester].
 */
@Composable
fun DialogBody(
    textValue: String,
    onTextValueChange: (String) -> Unit,
    focusRequester: FocusRequester,
    onSubmit: () -> Unit,
    onCancel: () -> Unit,
) {
    Text(text = stringResource(R.string.fragment_rate_app_comment_title), style = MaterialTheme.typography.h6)
    Spacer(Modifier.height(16.dp))
    // The field shows only textValue and reports each edit through onTextValueChange, so the
    // caller must store the new text for typing to appear.
    OutlinedTextField(
        value = textValue,
        onValueChange = onTextValueChange,
        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
        placeholder = { Text(stringResource(R.string.fragment_rate_app_comment_placeholder)) }
    )
    Spacer(Modifier.height(16.dp))
    // Arrangement.End packs both buttons at the end edge, with cancel before send.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        TextButton(onClick = onCancel) { Text(stringResource(R.string.cancel)) }
        // Send passes no text; the caller reads its own state, and an empty comment is not
        // rejected here.
        TextButton(onClick = onSubmit) { Text(stringResource(R.string.fragment_rate_app_comment_send_button)) }
    }
}
