/*
 * Renders dialog cards from a DialogVO. FlatDialogSurface stacks a vertically scrolling box under
 * a close button pinned to the top-right corner, and ModernDialogSurface and SimpleDialogSurface
 * both draw their layout inside it. ModernDialog puts ModernDialogSurface in a platform Dialog
 * whose dismiss request runs the same closeAction as the close button. ModernDialogSurface stacks
 * an optional picture, title, message, caller content and up to two buttons, while
 * SimpleDialogSurface shows only a title above caller content. Every part reads its text, pictures
 * and callbacks from data.dialogData.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.graphics.AsyncPhoto
import app.theme.AppTheme
import resources.DimenIds
import resources.ResourceIds

/**
 * The scrolling box is placed before the close button in the same Box, so the button draws on top
 * and stays fixed while the content scrolls under it.
 */
@Composable
fun FlatDialogSurface(
    data: DialogVO,
    state: ScrollState = rememberScrollState(),
    content: @Composable BoxScope.() -> Unit,
) {
    DialogSurface {
        Box(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(state),
                content = content
            )

            // Forcing alpha to 1 keeps the icon at the full tint colour even when an enclosing
            // provider has lowered the content alpha.
            CompositionLocalProvider(
                LocalContentColor provides colorResource(DimenIds.closeButtonTint),
                LocalContentAlpha provides 1f,
            ) {
                // The 2dp x offset pushes the 56dp touch target slightly past the right edge. The
                // click does nothing when closeAction is null.
                PicButton(
                    iconRes = ResourceIds.closeIcon,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 2.dp),
                    size = 56.dp,
                    action = { data.dialogData.closeAction?.invoke() }
                )
            }
        }
    }
}

/**
 * By default the text is centred unless the message is an AnnotatedString. A plain String or a
 * null message is centred, while an annotated message is left-aligned.
 */
@Composable
fun ModernDialog(
    data: DialogVO.InfoDialogVO,
    centered: Boolean = data.dialogData.message !is AnnotatedString,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    // With a null closeAction the dismiss callback is an empty lambda, so a back press or an
    // outside tap leaves the dialog open.
    Dialog(onDismissRequest = data.dialogData.closeAction ?: {}) {
        ModernDialogSurface(data, centered, content)
    }
}

@Composable
fun ModernDialogSurface(
    data: DialogVO.InfoDialogVO,
    centered: Boolean = data.dialogData.message !is AnnotatedString,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    FlatDialogSurface(data = data) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 28.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null pictureId only adds a 6dp spacer. An Int is drawn as a drawable scaled to the
            // full width. A String is loaded as a 132dp square photo with 26dp rounded corners and
            // no crossfade.
            when (val picture = data.dialogData.pictureId) {
                null -> Spacer(Modifier.height(6.dp))
                is Int -> {
                    Image(
                        painter = painterResource(picture),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 14.dp),
                        contentScale = ContentScale.FillWidth,
                    )
                }

                is String -> {
                    AsyncPhoto(picture,
                        modifier = Modifier
                            .padding(bottom = 14.dp)
                            .size(132.dp)
                            .clip(RoundedCornerShape(26.dp)),
                        crossfade = false)
                }
            }
            data.dialogData.title?.let { title ->
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 14.dp),
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 22.sp,
                        textAlign = if (centered) TextAlign.Center else TextAlign.Left,
                    ),
                )
            }
            // The same style object serves both message kinds, so plain and annotated messages
            // share size, colour and alignment.
            data.dialogData.message?.let { message ->
                val style = TextStyle(
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 22.sp,
                    textAlign = if (centered) TextAlign.Center else TextAlign.Left,
                )
                when (message) {
                    is String -> Text(
                        text = message,
                        modifier = Modifier.fillMaxWidth(),
                        style = style,
                    )

                    is AnnotatedString -> {
                        // A tap looks up "TAG_URL" annotations covering exactly the tapped
                        // character offset. Only the first match is passed to messageAction, and a
                        // tap on unannotated text does nothing.
                        ClickableText(
                            text = message,
                            modifier = Modifier.fillMaxWidth(),
                            style = style,
                            onClick = { offset ->
                                message.getStringAnnotations(
                                    "TAG_URL", offset, offset
                                ).firstOrNull()?.let {
                                    data.dialogData.messageAction?.invoke(it.item)
                                }
                            }
                        )
                    }
                }
            }
            // Caller content sits between the message and the buttons, so extra controls appear
            // above the actions.
            if (content != null) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    content = content,
                )
            }
            // Both the action and the label must be present, and the non-null assertions on
            // doneLabel and doneAction below depend on this check.
            val hasDone = data.dialogData.doneAction != null && data.dialogData.doneLabel != null
            // IntrinsicSize.Max sizes this column to its widest button. A fillMaxWidth on the
            // secondary button then matches the done button's width instead of the whole dialog.
            Column(
                modifier = Modifier.width(IntrinsicSize.Max),
                horizontalAlignment = Alignment.Start,
            ) {
                if (hasDone) {
                    Spacer(Modifier.height(24.dp))
                    DialogFilledButton(
                        text = data.dialogData.doneLabel!!,
                        style = when (data.dialogData.type) {
                            // Only the DANGER type from app.base gets the danger button style;
                            // every other type falls back to BRAND.
                            app.base.ButtonStyle.DANGER -> ButtonStyle.DANGER
                            else -> ButtonStyle.BRAND
                        },
                        onClick = data.dialogData.doneAction!!,
                    )
                }
                // The secondary button needs both a label and an action. Otherwise a 10dp spacer
                // keeps the bottom gap. For example, a done button alone gives 24dp, the button,
                // 10dp and then the 24dp column padding.
                if (data.dialogData.extLabel != null && data.dialogData.extAction != null) {
                    Spacer(Modifier.height(8.dp))
                    // extTonal picks a tonal filled button; otherwise a text-style link button is
                    // used. Either one stretches to the done button's width only when a done
                    // button exists.
                    if (data.dialogData.extTonal) {
                        DialogFilledButton(
                            text = data.dialogData.extLabel,
                            modifier = if (hasDone) Modifier.fillMaxWidth() else Modifier,
                            tonal = true,
                            onClick = data.dialogData.extAction,
                        )
                    } else {
                        // Without a done button, this link button keeps its natural width, and the
                        // column shrinks to fit it.
                        DialogLinkButton(
                            text = data.dialogData.extLabel,
                            modifier = if (hasDone) Modifier.fillMaxWidth() else Modifier,
                            onClick = data.dialogData.extAction,
                        )
                    }
                } else {
                    Spacer(Modifier.height(10.dp))
                }
            }
        }
    }
}

/**
 * Shares the flat surface and its close button, but its title keeps the default start alignment
 * and has no bottom padding. The scroll state is passed through so callers can hoist it.
 */
@Composable
fun SimpleDialogSurface(
    data: DialogVO,
    state: ScrollState = rememberScrollState(),
    content: @Composable ColumnScope.() -> Unit,
) {
    FlatDialogSurface(
        data = data,
        state = state,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 28.dp, bottom = 24.dp),
        ) {
            data.dialogData.title?.let { title ->
                Text(
                    text = title,
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 22.sp,
                    ),
                )
            }
            // Runs in ColumnScope, so the caller's items stack directly under the title with no
            // added spacing.
            content()
        }
    }
}
