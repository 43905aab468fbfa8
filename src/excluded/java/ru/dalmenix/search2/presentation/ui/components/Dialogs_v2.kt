/*
 * Builds Compose dialog bodies from dialog data. A base surface puts caller content in a
 * full-width box that scrolls vertically, and pins a close button over its top-right corner. The
 * info dialog passes its whole column to that surface as content. The column stacks an optional
 * picture, title, message, extra content and up to two action buttons, so the close button
 * overlays the column and the column scrolls when it is taller than the surface. The previews
 * render only the shared DialogSurface wrapper, in night and day modes.
 */
package ru.dalmenix.search2.presentation.ui.components

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dalmenix.search.R
import ru.dalmenix.search2.presentation.ui.MainTheme

/**
 * The close button is drawn after the scrolling box inside the same outer Box. It therefore sits
 * on top of the content and stays fixed while the content scrolls. A tap calls closeAction only
 * when one is set; when it is null, the tap does nothing.
 */
@Composable
fun FlatDialogSurface(
    data: DialogDataVO,
    content: @Composable BoxScope.() -> Unit,
) {
    DialogSurface {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
            ) {
                // Invoking content with this gives it the inner BoxScope, so any align modifiers
                // inside content position relative to the scrolling box, not the outer one.
                content.invoke(this)
            }
            // The content alpha is 0.53 under the dark theme and 0.20 under the light theme, and
            // it is provided only around the close button.
            CompositionLocalProvider(
                LocalContentAlpha provides (if (isSystemInDarkTheme()) 0.53f else 0.20f),
            ) {
                PicButton(
                    picId = R.drawable.ic_close_new,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(2.dp),
                    onClick = { data.dialogData.closeAction?.invoke() },
                )
            }
        }
    }
}

/**
 * Info dialog.
 */
@Composable
fun InfoDialogSurface(
    data: DialogDataVO.InfoDialogVO,
    isTonal: Boolean = false,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    // A message that is an AnnotatedString switches both title and message to TextAlign.Left. A
    // plain String message, or no message at all, keeps both centered.
    val isTextCentered = data.dialogData.message !is AnnotatedString
    FlatDialogSurface(data) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 28.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The picture spans the full width with ContentScale.FillWidth, so its height follows
            // the image's aspect ratio.
            data.dialogData.pictureId?.also {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = 14.dp
                        ),
                    contentScale = ContentScale.FillWidth
                )
            }
            data.dialogData.title?.also {
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = 14.dp
                        ),
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W500,
                        textAlign = if (isTextCentered) TextAlign.Center else TextAlign.Left,
                        lineHeight = 22.sp,
                    ),
                )
            }
            data.dialogData.message?.also {
                val textStyle = TextStyle(
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = if (isTextCentered) TextAlign.Center else TextAlign.Left,
                    lineHeight = 22.sp,
                )
                // Only String and AnnotatedString messages are rendered; a message of any other
                // type produces no text. For an AnnotatedString, a tap looks up annotations tagged
                // "TAG_URL" that cover the tapped character offset. The item of the first match
                // goes to messageAction, and taps outside any such range do nothing.
                when (it) {
                    is String -> Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        style = textStyle,
                    )
                    is AnnotatedString -> ClickableText(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = textStyle,
                        onClick = { offset ->
                            it.getStringAnnotations("TAG_URL", offset, offset).firstOrNull()?.also { range ->
                                data.dialogData.messageAction?.invoke(range.item)
                            }
                        },
                    )
                }
            }
            // Extra caller content is placed between the message and the buttons, at full width.
            content?.also {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    content = it,
                )
            }
            // The done button appears only when both doneAction and doneLabel are non-null, with
            // 24dp of space above it.
            if (data.dialogData.doneAction != null && data.dialogData.doneLabel != null) {
                Spacer(modifier = Modifier.height(24.dp))
                PrimaryButton(
                    text = data.dialogData.doneLabel,
                    size = ButtonSize.L,
                    style = ButtonStyle.BRAND,
                    fillWidth = false,
                    onClick = data.dialogData.doneAction,
                    height = 44.dp,
                )
            }
            // The secondary action also needs both extAction and extLabel. When isTonal is true it
            // is a 44dp tonal button; otherwise it is a 48dp link button. Without a secondary
            // action, a 10dp spacer keeps some bottom spacing.
            if (data.dialogData.extAction != null && data.dialogData.extLabel != null) {
                Spacer(modifier = Modifier.height(8.dp))
                if (isTonal) {
                    TonalButton(
                        text = data.dialogData.extLabel,
                        size = ButtonSize.L,
                        style = ButtonStyle.BRAND,
                        fillWidth = false,
                        onClick = data.dialogData.extAction,
                        height = 44.dp,
                    )
                } else {
                    LinkButton(
                        text = data.dialogData.extLabel,
                        onClick = data.dialogData.extAction,
                        modifier = Modifier.height(48.dp),
                        fillWidth = false,
                    )
                }
            } else {
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}

/**
 * Shows only DialogSurface wrapping an empty 200dp box inside MainTheme; neither the flat nor the
 * info dialog is previewed.
 */
@Composable
private fun DialogsPreview() {
    MainTheme {
        DialogSurface {
            Box(Modifier.size(200.dp))
        }
    }
}

/**
 * Renders the shared preview with night mode on.
 */
@Composable
@Preview(name = "Диалог (dark)", showBackground = true, backgroundColor = 0x999999, showSystemUi = false, uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun PreviewDark() {
    DialogsPreview()
}

/**
 * Renders the shared preview with night mode off.
 */
@Composable
@Preview(name = "Диалог (light)", showBackground = true, backgroundColor = 0x999999, showSystemUi = false, uiMode = Configuration.UI_MODE_NIGHT_NO)
private fun PreviewLight() {
    DialogsPreview()
}
