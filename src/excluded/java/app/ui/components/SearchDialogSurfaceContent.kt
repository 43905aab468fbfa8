/*
 * Lays out the body of a search dialog as one centered column: an optional picture, title,
 * message, caller-supplied content and a row of up to two buttons. The holder class captures the
 * dialog data, the optional slot content and the centering flag, and its BoxScope invoke operator
 * must be called from inside a Box-scoped lambda. Button taps and link taps are forwarded to the
 * lambdas stored on the dialog data. No state is remembered between recompositions.
 */
package app.ui.components

import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.DialogVO
import app.graphics.AsyncPhoto
import app.theme.AppTheme
import app.theme.ButtonColors2

/**
 * Holds only constructor values, so building a new instance on each composition carries nothing
 * over from the previous one.
 */
private class SearchDialogSurfaceContent(
    val dialog: InfoDialogVO,
    val content: (@Composable BoxScope.() -> Unit)?,
    val centered: Boolean
) {

    /**
     * The BoxScope receiver means a caller can only invoke this where a Box scope is already in
     * effect, for example through run inside a Box content lambda.
     */
    @Composable
    operator fun BoxScope.invoke() {
        val data = dialog.dialogData
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(
                    top = 28.dp,
                    bottom = 32.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // pictureId is untyped. An Int is drawn as a drawable resource at full width, and a
            // String is loaded as a URL into a 132 dp rounded square. Any other non-null value
            // draws nothing and also skips the 6 dp spacer, because let then returns Unit rather
            // than null.
            data.pictureId?.let {
                when (it) {
                    is Int -> Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 14.dp),
                        contentScale = ContentScale.FillWidth
                    )

                    is String -> {
                        AsyncPhoto(
                            url = it,
                            modifier = Modifier
                                .padding(bottom = 14.dp)
                                .size(132.dp)
                                .clip(RoundedCornerShape(26.dp)),
                            circle = false
                        )
                    }

                    else -> {}
                }
            } ?: Spacer(Modifier.height(6.dp))
            data.title?.let { title ->
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 14.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.instance.typography.dialogTitle,
                )
            }
            // Alignment follows centered. SearchDialogSurface defaults it to centered for String
            // messages and left for AnnotatedString ones, though callers can pass their own value.
            data.message?.let { message ->
                val style = TextStyle(
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = if (centered) TextAlign.Center else TextAlign.Left,
                    lineHeight = 22.sp
                )
                when (message) {
                    is String -> {
                        Text(
                            text = message,
                            modifier = Modifier.fillMaxWidth(),
                            style = style
                        )
                    }

                    is AnnotatedString -> {
                        // ClickableText reports the tapped character offset, which handleUrlClick
                        // maps back to a link span.
                        ClickableText(
                            text = message,
                            modifier = Modifier.fillMaxWidth(),
                            style = style,
                            onClick = { offset ->
                                handleUrlClick(message, data, offset)
                            }
                        )
                    }

                    else -> {}
                }
            }
            // The slot is rendered in its own full-width Box aligned top-start, so the lambda
            // receives that Box's scope.
            content?.let {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart,
                    content = it
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both buttons have weight 1f, so they split the width left after the spacer; in a
                // 300 dp row each gets 142 dp.
                data.extLabel?.let {
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = it,
                        size = ComponentSize.DIALOG_NEW,
                        style = ButtonStyle.CUSTOM,
                        colors = ButtonColors2(
                            textColor = Color.White,
                            backgroundColor = AppTheme.instance.colors.backgroundActive,
                        ),
                        uppercase = false,
                        onClick = {
                            runPrimaryAction(data)
                        },
                    )
                }
                // This spacer is emitted even when one or both labels are null, so a single button
                // fills the row minus 16 dp.
                Spacer(modifier = Modifier.width(16.dp))
                data.doneLabel?.let {
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = it,
                        size = ComponentSize.DIALOG_NEW,
                        style = ButtonStyle.CUSTOM,
                        colors = ButtonColors2(
                            textColor = Color.White,
                            backgroundColor = AppTheme.instance.colors.content,
                        ),
                        uppercase = false,
                        onClick = {
                            runSecondaryAction(data)
                        },
                    )
                }
            }
        }
    }

    /**
     * Called by the done button; a null doneAction makes the tap do nothing.
     */
    private fun runSecondaryAction(dialog: DialogVO) {
        dialog.doneAction?.invoke()
    }

    /**
     * Called by the ext button; a null extAction makes the tap do nothing.
     */
    private fun runPrimaryAction(dialog: DialogVO) {
        dialog.extAction?.invoke()
    }

    /**
     * Resolves a tap on an annotated message into a URL for messageAction.
     */
    private fun handleUrlClick(
        message: AnnotatedString,
        data: DialogVO,
        offset: Int
    ) {
        // Passing start and end equal to the offset finds the TAG_URL spans that cover the tapped
        // character. Only the first match's item is passed on. Taps outside any such span, or a
        // null messageAction, are ignored.
        message.getStringAnnotations(
            tag = "TAG_URL",
            start = offset,
            end = offset
        ).firstOrNull()?.let { url ->
            data.messageAction?.invoke(url.item)
        }
    }
}
