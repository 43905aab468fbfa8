/*
 * Shows a confirmation dialog with a close icon, a scrollable image-and-text body and a
 * confirm/cancel button pair. DeleteDialog picks the message by hasComments. When comments exist,
 * it adds a warning line whose accent phrase is drawn bold. DialogActions places two DialogButton
 * calls side by side. It switches them to a stacked column once either single-line label
 * overflows. That switch goes through one shared isStacked state: each button's text layout
 * callback sets it, and once it is set the buttons stop reporting.
 */
package app.comments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import theme.LocalAppColors
import theme.LocalAppTypography
import ru.dalmenix.search.R

/**
 * onDismiss runs both for the dialog's own dismiss requests and for the close icon. onConfirm is
 * only handed to the confirm button.
 */
@Composable
fun DeleteDialog(
    hasComments: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // usePlatformDefaultWidth = false lets the Column's fillMaxWidth reach the window width, so
    // the outer 24.dp padding sets the side margins rather than the platform dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The padding, background, padding order matters. The first padding is the margin outside
        // the rounded card and the second is the inner spacing, so swapping them would paint the
        // background into the margin.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 24.dp)
                .background(LocalAppColors.current.dialogBackground, RoundedCornerShape(24.dp))
                .padding(horizontal = 20.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Sits in a full-width Box so TopEnd alignment pins it to the card's end edge
                // regardless of the content below.
                Icon(
                    painter = painterResource(R.drawable.icn_24_close),
                    contentDescription = null,
                    tint = LocalAppColors.current.closeIconTint,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(24.dp)
                        .clickable { onDismiss() }
                )
            }

            // weight(1f, fill = false) lets this middle block shrink and scroll when the content
            // is taller than the dialog, keeping the close icon and the buttons visible. Without
            // fill = false it would always take all leftover height.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_stop),
                    contentDescription = null,
                    modifier = Modifier.size(96.dp)
                )

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = stringResource(R.string.status_delete_dialog_title),
                    color = LocalAppColors.current.textPrimary,
                    textAlign = TextAlign.Center,
                    style = LocalAppTypography.current.title
                )

                Spacer(modifier = Modifier.height(12.dp))

                // The extra warning below is added in the same hasComments case, so a message
                // without comments never shows it.
                Text(
                    text = if (hasComments)
                        stringResource(R.string.status_delete_dialog_message_comments)
                    else
                        stringResource(R.string.status_delete_dialog_message),
                    color = LocalAppColors.current.textSecondary,
                    textAlign = TextAlign.Center,
                    style = LocalAppTypography.current.body
                )

                if (hasComments) {
                    Spacer(modifier = Modifier.height(12.dp))

                    val before = stringResource(R.string.status_delete_dialog_comments_warning)
                    val accent = stringResource(R.string.status_delete_dialog_comments_warning_accent)

                    // Keyed on both strings, so the annotated text is rebuilt only when either
                    // resolved string changes.
                    val annotatedText = remember(before, accent) {
                        buildAnnotatedString {
                            // Splits before around the first match of accent. With before =
                            // "Comments will be lost" and accent = "lost", startIndex is 17:
                            // "Comments will be " stays plain, "lost" is bold, and the tail from
                            // index 21 is empty. If accent is absent, indexOf gives -1 and the
                            // whole text stays plain.
                            val startIndex = before.indexOf(accent)
                            if (startIndex < 0) {
                                append(before)
                            } else {
                                append(before.substring(0, startIndex))
                                // Only the bold weight is set here. Color and size still come from
                                // the Text's own color and style.
                                withStyle(style = TextStyle(fontWeight = FontWeight.Bold).toSpanStyle()) {
                                    append(accent)
                                }
                                append(before.substring(startIndex + accent.length))
                            }
                        }
                    }

                    Text(
                        text = annotatedText,
                        color = LocalAppColors.current.textPrimary,
                        textAlign = TextAlign.Center,
                        style = LocalAppTypography.current.body
                    )
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            DialogActions(onConfirm, onDismiss)
        }
    }
}

/**
 * Both buttons read one isStacked state and set it through their onOverflow callbacks, so a single
 * overflowing label stacks both. In the row each button gets weight(1f), half of the width left
 * after the 12.dp spacer. Stacked, each button takes the full width, with confirm on top.
 */
@Composable
fun DialogActions(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // Switches the buttons from a row to a column once a label no longer fits
    val isStacked = remember { mutableStateOf(false) }

    // The buttons are composable lambdas taking a Modifier, so the same button can go in the Row
    // or the Column with a different size modifier. remember keeps one onOverflow instance across
    // recompositions, so DialogButton's remembered callback is rebuilt only when isStacked
    // changes.
    val confirmButton = @Composable { modifier: Modifier ->
        DialogButton(
            text = stringResource(R.string.status_delete_dialog_confirm),
            color = LocalAppColors.current.buttonDanger.background,
            isStacked = isStacked.value,
            onOverflow = remember { { isStacked.value = true } },
            onClick = onConfirm,
            modifier = modifier
        )
    }

    val cancelButton = @Composable { modifier: Modifier ->
        DialogButton(
            text = stringResource(R.string.status_delete_dialog_cancel),
            color = LocalAppColors.current.buttonNeutral,
            isStacked = isStacked.value,
            onOverflow = remember { { isStacked.value = true } },
            onClick = onCancel,
            modifier = modifier
        )
    }

    // isStacked only moves from false to true here. Once stacked, the buttons stop reporting
    // overflow, so the layout does not flip back and forth.
    if (isStacked.value) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            confirmButton(Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(12.dp))
            cancelButton(Modifier.fillMaxWidth())
        }
    } else {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            confirmButton(Modifier.weight(1f))
            Spacer(modifier = Modifier.width(12.dp))
            cancelButton(Modifier.weight(1f))
        }
    }
}

/**
 * Draws a 48.dp pill (RoundedCornerShape(50) means 50 percent corners) around a label that never
 * wraps. After the label is laid out, the callback reports overflow to the caller, and the
 * resulting state change recomposes the actions with a new layout.
 */
@Composable
@JvmName("DialogButton")
fun DialogButton(
    text: String,
    color: Color,
    isStacked: Boolean,
    onOverflow: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .height(48.dp)
            .background(color, RoundedCornerShape(50))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The 12.dp side padding shrinks the width the label may use, so it counts toward
        // overflow.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 12.dp),
            color = LocalAppColors.current.buttonText,
            softWrap = false,
            maxLines = 1,
            onTextLayout = remember(isStacked, onOverflow) {
                { result: TextLayoutResult ->
                    if (!isStacked && result.hasVisualOverflow) {
                        // Guarded by !isStacked, so a label that still overflows at full width
                        // after stacking does not call onOverflow again.
                        onOverflow()
                    }
                }
            },
            style = LocalAppTypography.current.body
        )
    }
}
