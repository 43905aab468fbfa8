/*
 * Lays out a photo warning body from a PhotoWarningState, placed in a centered column inside the
 * caller's ColumnScope. The column shows a picture, a title, the capitalised reason, an optional
 * pair of how-to-fix texts, and up to two buttons, each shown only when its callback in
 * state.actions is set. One 20 dp value sets both the side padding and the gaps between text
 * blocks. A second function wraps RestoreErrorMessage so it can be called from an
 * AnimatedVisibilityScope receiver.
 */
package app.photos.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dialog.ButtonRenderer
import app.dialog2.DialogState.PhotoWarningState
import flavor.AppFlavor
import app.ui.calling.LocalThemeTypography
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.restorepassword2.RestoreErrorMessage

@Composable
fun ColumnScope.PhotoWarningContent(state: PhotoWarningState) {
    // Used both as horizontal padding and as the gap between text sections, so changing it moves
    // both.
    val spacing = 20.dp
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing)
            .padding(top = 28.dp, bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val painter = painterResource(R.drawable.pic_stop)
        // The app flavor has to be registered before any screen is shown.
        if (AppFlavor.current == null) {
            throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
        }
        // Size is applied before padding, so the 14 dp bottom padding is taken out of the 116 dp
        // box. That leaves a 116 by 102 dp area that the cropped picture fills.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(116.dp).padding(bottom = 14.dp),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = stringResource(R.string.photo_blocked),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = LocalThemeTypography.current.title,
        )
        Spacer(Modifier.height(spacing))
        Text(
            text = stringResource(R.string.photo_block_reason),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = LocalThemeTypography.current.caption,
        )
        Spacer(Modifier.height(spacing))
        // Only the first character is uppercased, so "blurry face" becomes "Blurry face"; an empty
        // reason stays empty and still renders an empty Text.
        val reason = state.reason.replaceFirstChar { it.uppercase() }
        val howToFix = state.howToFix
        Text(
            text = reason,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = LocalThemeTypography.current.body,
        )
        // The how-to-fix heading and its text appear only together, and both are skipped with
        // their spacers when howToFix is null.
        if (howToFix != null) {
            Spacer(Modifier.height(spacing))
            Text(
                text = stringResource(R.string.photo_block_how_to_fix),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = LocalThemeTypography.current.caption,
            )
            Spacer(Modifier.height(spacing))
            Text(
                text = howToFix.replaceFirstChar { it.uppercase() },
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = LocalThemeTypography.current.body,
            )
        }
        val actions = state.actions
        // The delete button is shown only when onDelete is non-null, with a 24 dp gap above it.
        actions.onDelete?.let { onDelete ->
            Spacer(Modifier.height(24.dp))
            ButtonRenderer(
                text = stringResource(R.string.details_delete_photo),
                onClick = onDelete,
            )
        }
        val onAppeal = actions.onAppeal
        // Both branches add the same 10 dp gap, so the bottom spacing is the same whether or not
        // the outlined appeal button appears.
        if (onAppeal != null) {
            Spacer(Modifier.height(10.dp))
            ButtonRenderer(
                text = stringResource(R.string.details_appeal_photo),
                isOutlined = true,
                onClick = onAppeal,
            )
        } else {
            Spacer(Modifier.height(10.dp))
        }
    }
}

/**
 * Lets the restore-password error be used where an AnimatedVisibilityScope receiver is required.
 */
@Composable
fun AnimatedVisibilityScope.RestorePasswordErrorContent(message: String) {
    RestoreErrorMessage(message)
}
