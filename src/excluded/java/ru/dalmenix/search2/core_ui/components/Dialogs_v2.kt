/*
 * Builds the layouts for the app's dialog windows, all driven by a DialogDataVO whose dialogData
 * carries texts, picture, callbacks and the dialog type. FlatDialogSurface is the shared base:
 * scrollable content inside DialogSurface with a close icon pinned over it. ModernDialogSurface
 * fills that base with picture, title, message, optional extra content and up to two buttons.
 * ModernDialog shows it in a Compose Dialog window. SimpleDialogSurface is a lighter variant with
 * only a title and caller-supplied column content.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.ScrollState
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.data.DialogType
import ru.dalmenix.search2.core_ui.data.DialogVO
import ru.dalmenix.search2.core_ui.theme.MainTheme

/**
 * Sample dialog shared by the light and dark previews; the empty trailing lambda is non-null, so
 * ModernDialogSurface still adds an empty content Box.
 */
@Composable
private fun DialogsPreview() {
    MainTheme {
        ModernDialog(
            data = DialogDataVO.SimpleDialog(
                dialogData = DialogVO(
                    type = DialogType.DEFAULT,
                    pictureId = R.drawable.dialog_delete,
                    title = "Лимит заявок",
                    message = "Вы сможете отправить новую заявку в Увидеть через 18 дней.",
                    cancelLabel = "Закрыть",
                    cancelAction = {},
                    doneLabel = "Купить",
                    doneAction = {},
                    closeAction = {},
                    showCloseButton = true,
                )
            )
        ) {
        }
    }
}

/**
 * The content sits in a Box that scrolls with scrollState. The close button is a sibling of that
 * Box, so it stays pinned at the top end while the content scrolls beneath it. Tapping it calls
 * closeAction if it is set and does nothing otherwise.
 */
@Composable
fun FlatDialogSurface(
    data: DialogDataVO,
    scrollState: ScrollState = rememberScrollState(),
    content: @Composable BoxScope.() -> Unit
) {
    DialogSurface {
        Box(Modifier.fillMaxWidth()) {
            Box(Modifier.fillMaxWidth().verticalScroll(scrollState)) {
                content()
            }
            // Tints the close icon gray. Alpha 1.0 stops the Material content alpha from dimming
            // that gray.
            CompositionLocalProvider(
                LocalContentColor provides colorResource(R.color.v3_gray500),
                LocalContentAlpha provides 1.0f
            ) {
                PicButton(
                    iconRes = R.drawable.ic_close_new,
                    modifier = Modifier.align(Alignment.TopEnd).size(56.dp).offset(x = 2.dp),
                    onClick = { data.dialogData.closeAction?.invoke() },
                )
            }

        }
    }

}

/**
 * Hosts ModernDialogSurface in a Compose Dialog window. Text is centred by default unless the
 * message is an AnnotatedString, in which case it is left-aligned.
 */
@Composable
fun ModernDialog(
    data: DialogDataVO.InfoDialogVO,
    isTextCentered: Boolean = data.dialogData.message !is AnnotatedString,
    content: (@Composable BoxScope.() -> Unit)? = null
) {
    // A back press or a tap outside the window calls closeAction. When closeAction is null, the
    // fallback lambda makes the dialog ignore dismissal.
    Dialog(
        onDismissRequest = data.dialogData.closeAction ?: {},
        content = {
            ModernDialogSurface(data, isTextCentered, content)
        }
    )
}

/**
 * Lays out the top-to-bottom sequence picture, title, message, optional content and buttons. The
 * outer padding is 20dp at the sides, 28dp at the top and 24dp at the bottom.
 */
@Composable
fun ModernDialogSurface(
    data: DialogDataVO.InfoDialogVO,
    isTextCentered: Boolean = data.dialogData.message !is AnnotatedString,
    content: (@Composable BoxScope.() -> Unit)? = null
) {
    FlatDialogSurface(data) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 28.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null picture is replaced by a 6dp spacer. An Int is treated as a drawable resource
            // and stretched to full width. A String is loaded as a photo URL at a fixed 132dp size
            // with 26dp rounded corners. Any other type draws nothing.
            if (data.dialogData.pictureId != null) {
                when (val pictureId = data.dialogData.pictureId) {
                    is Int ->
                        Image(
                            painter = painterResource(id = pictureId),
                            contentDescription = null,
                            contentScale = ContentScale.FillWidth,
                            modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
                        )

                    is String -> {
                        AsyncPhoto(
                            photoUrl = pictureId,
                            modifier = Modifier.padding(bottom = 14.dp).size(132.dp)
                                .clip(RoundedCornerShape(26.dp)),
                            crossfade = false
                        )
                    }

                    else -> {}
                }
            } else Spacer(Modifier.height(6.dp))
            // The title is optional. It follows the same centred or left alignment as the message.
            data.dialogData.title?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W500,
                        textAlign = if (isTextCentered) TextAlign.Center else TextAlign.Left,
                        lineHeight = 22.sp,

                        )
                )
            }


            val textStyle = TextStyle(
                color = MaterialTheme.colors.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                textAlign = if (isTextCentered) TextAlign.Center else TextAlign.Left,
                lineHeight = 22.sp
            )
            // Only String and AnnotatedString messages are drawn; a message of any other type
            // leaves no text.
            when (val message = data.dialogData.message) {
                is String ->
                    Text(
                        text = message,
                        modifier = Modifier.fillMaxWidth(),
                        style = textStyle
                    )


                is AnnotatedString ->
                    ClickableText(
                        text = message,
                        modifier = Modifier.fillMaxWidth(),
                        style = textStyle,
                        onClick = { offset ->
                            val sharedUrl =
                                message.getStringAnnotations("TAG_URL", offset, offset).firstOrNull()
                            sharedUrl?.let {
                                // Tapping a character looks for a "TAG_URL" annotation covering
                                // that offset and hands its item to messageAction. Taps outside
                                // annotated ranges, or a null messageAction, do nothing.
                                data.dialogData.messageAction?.invoke(sharedUrl.item)
                            }
                        },
                    )

            }
            // Caller content is placed between the message and the buttons, in a full-width Box.
            content?.let {
                Box(Modifier.fillMaxWidth()) {
                    it()
                }
            }
            // IntrinsicSize.Max makes this column as wide as its widest button. A fillMaxWidth
            // child then matches that width: with a 200dp done button and a 120dp link, the link
            // stretches to 200dp.
            Column(Modifier.width(IntrinsicSize.Max), Arrangement.Top, Alignment.Start) {
                // The done button needs both its action and its label. This check is what makes
                // the later non-null assertions hold.
                val doneActionNotNull =
                    data.dialogData.doneAction != null && data.dialogData.doneLabel != null
                if (doneActionNotNull) {
                    Spacer(Modifier.height(24.dp))
                    DialogFilledButton(
                        label = data.dialogData.doneLabel!!,
                        style = when (data.dialogData.type) {
                            // Only DANGER dialogs get the danger button style; every other type
                            // uses the brand style.
                            DialogType.DANGER -> ButtonStyle.DANGER
                            else -> ButtonStyle.BRAND
                        },
                        onClick = data.dialogData.doneAction!!,
                    )
                }
                // The extra button likewise needs both action and label. It is stretched to the
                // done button's width only when a done button is shown.
                if (data.dialogData.extAction != null && data.dialogData.extLabel != null) {
                    Spacer(Modifier.height(8.dp))
                    // extTonal chooses a tonal filled button; otherwise the extra action is shown
                    // as a link.
                    if (data.dialogData.extTonal) {
                        DialogFilledButton(
                            label = data.dialogData.extLabel,
                            modifier = if (doneActionNotNull) Modifier.fillMaxWidth() else Modifier,
                            tonal = true,
                            onClick = data.dialogData.extAction,
                        )
                    } else {
                        DialogLinkButton(
                            label = data.dialogData.extLabel,
                            modifier = if (doneActionNotNull) Modifier.fillMaxWidth() else Modifier,
                            onClick = data.dialogData.extAction,
                        )
                    }

                } else {
                    // Without an extra button, a 10dp spacer ends the dialog instead.
                    Spacer(Modifier.height(10.dp))
                }
            }
        }
    }
}

/**
 * Shares the close button and scrolling of FlatDialogSurface, but aligns children to the start and
 * leaves everything below the title to the caller. scrollState is passed through, so a caller can
 * hold it and control the scroll position.
 */
@Composable
fun SimpleDialogSurface(
    data: DialogDataVO,
    scrollState: ScrollState = rememberScrollState(),
    content: @Composable ColumnScope.() -> Unit
) {
    FlatDialogSurface(data, scrollState) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 28.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Unlike ModernDialogSurface, the title here has no fixed width or alignment setting.
            data.dialogData.title?.let {
                Text(
                    text = it,
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 22.sp,

                        )
                )
            }
            // Caller content runs inside the padded column, so it inherits the 20dp side padding
            // and the start alignment.
            content()
        }
    }
}

/**
 * uiMode 16 is Android's night-mode-off configuration flag, so this preview renders the light
 * theme.
 */
@Preview(showBackground = true, showSystemUi = false, name = "Диалог (light)", uiMode = 16, backgroundColor = 0x999999)
@Composable
private fun PreviewLight() {
    DialogsPreview()
}

/**
 * uiMode 32 is Android's night-mode-on flag, giving the dark-theme rendering of the same sample.
 */
@Preview(showBackground = true, showSystemUi = false, name = "Диалог (dark)", uiMode = 32, backgroundColor = 0x999999)
@Composable
private fun PreviewDark() {
    DialogsPreview()
}
