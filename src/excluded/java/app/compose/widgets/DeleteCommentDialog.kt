/*
 * Composes a dialog body with a centred title and a row of two equal-width buttons: the first
 * reports a confirmation through onConfirm, the second calls onDismiss. The boolean handed to
 * onConfirm is read from remembered local state that the first button sets just before the call,
 * so in this code it is always true. The host decides what to do with it and when to stop showing
 * the dialog.
 */
package app.compose.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import spacing.DialogSpacing
import theme.LocalAppColors
import theme.LocalAppTypography

@Composable
fun DeleteCommentDialog(
    onConfirm: (Boolean) -> Unit,
    onDismiss: () -> Unit
) {
    // Remembered so the value survives recomposition; it starts false and, once set, stays true
    // for as long as this dialog stays in the composition.
    var deleteForAll by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxWidth()) {
        // Padding comes before fillMaxWidth, so the content spans the full width minus 24dp on
        // each side, with 32dp of room above the title.
        Column(
            modifier = Modifier
                .padding(start = 24.dp, top = 32.dp, end = 24.dp, bottom = 24.dp)
                .fillMaxWidth(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.photo_viewer_delete_comment_title),
                style = LocalAppTypography.current.title,
                color = LocalAppColors.current.titleText,
                textAlign = TextAlign.Center
            )
            Row(
                modifier = DialogSpacing.buttonRowModifier(Modifier, 16.dp, currentComposer, Modifier, 1f)
            ) {
                // Both buttons share this setup: weight 1f splits the width left after the 12dp
                // spacer evenly between them, and zero default and pressed elevation keeps them
                // flat even while pressed. The 28dp corners are more than half the 48dp height,
                // which gives fully rounded ends.
                Button(
                    onClick = {
                        deleteForAll = true
                        onConfirm(deleteForAll)
                    },
                    modifier = Modifier.weight(1f).height(48.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = LocalAppColors.current.primaryButton),
                    shape = RoundedCornerShape(28.dp)
                ) {
                    Text(text = stringResource(R.string.photo_viewer_delete_comment_for_all))
                }
                Spacer(modifier = Modifier.width(12.dp))
                Button(
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f).height(48.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = LocalAppColors.current.secondaryButton),
                    shape = RoundedCornerShape(28.dp)
                ) {
                    Text(text = stringResource(R.string.photo_viewer_delete_comment_back))
                }
            }
        }
    }
}
