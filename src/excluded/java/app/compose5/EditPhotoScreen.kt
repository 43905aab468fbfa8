/*
 * Builds the photo-editing screen: a top bar with a back action, an image area supplied by the
 * caller, a toolbar with rotate and done actions, and a single-line description field with a
 * character count. EditPhotoContainer stacks these pieces in a column on a black surface and hands
 * every user action out through callbacks, so these functions keep no state of their own. The
 * description and processing flag come in through EditPhotoUiState, and the field shows a new
 * value only once the caller passes it back in that state.
 */
package app.compose5

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.dalmenix.search2.core_ui.components.ButtonSize
import buttons.ColorSet
import app.compose2.IconImage
import app.ui.components.PrimaryButton

import components.AppTopBar
import components.ScreenSurface

import java.util.Locale

import ru.dalmenix.search.R

import theme.LocalAppColors
import theme.LocalAppTypography

import app.util.Spacer

/**
 * Lays out the action toolbar above the description row; the weighted spacer pushes the done
 * button to the far end, after the two rotate icons.
 */
@Composable
fun EditPhotoScreen(
    state: EditPhotoUiState,
    onRotateLeft: () -> Unit,
    onRotateRight: () -> Unit,
    onTitleChange: (String) -> Unit,
    onDone: () -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.barColor.copy(alpha = 0.92f))
                .padding(horizontal = 8.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconImage(R.drawable.ic_left_rotate, tint = LocalAppColors.current.barContentColor, onClick = onRotateLeft)
            IconImage(R.drawable.ic_right_rotate, tint = LocalAppColors.current.barContentColor, onClick = onRotateRight)
            Spacer(modifier = Modifier.weight(1f))

            // The label is lowercased and then given an uppercase first character, so a resource
            // reading DONE shows as Done; the button is disabled while isProcessing is true, so it
            // cannot be pressed again while a save runs.
            PrimaryButton(
                text = stringResource(R.string.edit_image_file_ok)
                    .lowercase(Locale.ROOT)
                    .replaceFirstChar { it.uppercase(Locale.ROOT) },
                size = ButtonSize.XS,
                style = ColorSet.BRAND,
                enabled = !state.isProcessing,
                uppercase = false,
                onClick = onDone,
                modifier = Modifier.padding(
                    end = 8.dp,
                ),
            )
        }

        EditPhotoHint(state.description, onTitleChange)
    }
}

/**
 * Shows the description editor with a running character count at its end; the placeholder and the
 * count both read the same text the caller passes in.
 */
@Composable
fun EditPhotoHint(text: String, onTitleChange: (String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.panelColor)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the field all the width the count does not need, and the Box lets the
        // placeholder and the field overlap in the same spot.
        Box(modifier = Modifier.weight(1f)) {
            // Placeholder shown while the description is empty
            if (text.isEmpty()) {
                // Medium content alpha dims the placeholder, which sits under the field because
                // the field draws no background of its own here.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(text = stringResource(R.string.edit_photo_description_hint))
                }
            }
            BasicTextField(
                value = text,
                onValueChange = { onTitleChange(it) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = LocalAppTypography.current.body.copy(color = LocalAppColors.current.textColor),
                singleLine = true,
                cursorBrush = SolidColor(LocalAppColors.current.barContentColor),
            )
        }
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            // The count is the plain string length, for example 3 for a three-letter description,
            // shown at the same dimmed alpha.
            Text(text = text.length.toString())
        }
    }
}

/**
 * Assembles the full screen: the top bar, then the caller's content, then the editing controls,
 * with each callback passed down unchanged.
 */
@Composable
fun EditPhotoContainer(
    state: EditPhotoUiState,
    onBack: () -> Unit,
    onRotateLeft: () -> Unit,
    onRotateRight: () -> Unit,
    onTitleChange: (String) -> Unit,
    onDone: () -> Unit,
    content: ComposableLambda,
) {
    ScreenSurface(color = Color.Black) {
        Column {
            EditPhotoTopBar(onBack = onBack)
            // Image area supplied by the caller
            content(currentComposer, 0)
            EditPhotoScreen(
                state = state,
                onRotateLeft = onRotateLeft,
                onRotateRight = onRotateRight,
                onTitleChange = onTitleChange,
                onDone = onDone,
                modifier = Modifier,
            )
        }
    }
}

/**
 * Top bar with the edit title and the theme's bar colours; a back click is forwarded to onBack.
 */
@Composable
fun EditPhotoTopBar(onBack: () -> Unit) {
    AppTopBar(
        title = stringResource(R.string.edit_uploaded_file_defs_activity_title),
        contentColor = LocalAppColors.current.barContentColor,
        backgroundColor = LocalAppColors.current.barColor,
        onBackClick = onBack,
    )
}
