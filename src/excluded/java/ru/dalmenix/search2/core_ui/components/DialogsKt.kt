/*
 * Builds modal dialogs in Compose. WinDialog stacks an optional header, an optional message,
 * caller content and an optional button row inside ModalDialog, which opens a platform Dialog
 * holding a DialogSurface. TextInputDialog reuses WinDialog and puts a text area in the content
 * slot. The header close icon, the close button and any dismiss request all call the same
 * closeAction. The two previews draw DialogSurface alone with placeholder content, in light and in
 * dark mode.
 */
package ru.dalmenix.search2.core_ui.components

import android.content.res.Configuration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.data.DialogType
import ru.dalmenix.search2.core_ui.data.DialogVO
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.core_ui.theme.verticalAlignment

/**
 * With the night mode turned off, isSystemInDarkTheme in DialogSurface returns false, so the
 * preview shows the light background resource.
 */
@Preview(
    name = "\u0414\u0438\u0430\u043b\u043e\u0433 (light)",
    showBackground = true,
    backgroundColor = 0x999999,
    showSystemUi = true,
    uiMode = Configuration.UI_MODE_NIGHT_NO,
)
@Composable
private fun PreviewLight() {
    DialogPreview()
}

/**
 * With the night mode turned on, DialogSurface picks the dark background resource and WinDialog
 * headers would use the 0.8 alpha.
 */
@Preview(
    name = "\u0414\u0438\u0430\u043b\u043e\u0433 (dark)",
    showBackground = true,
    backgroundColor = 0x999999,
    showSystemUi = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun PreviewDark() {
    DialogPreview()
}

/**
 * Draws DialogSurface directly rather than through ModalDialog, so no separate dialog window is
 * created and the surface shows in the preview pane.
 */
@Composable
private fun DialogPreview() {
    MainTheme {
        Box(Modifier.padding(0.dp)) {
            DialogSurface {
                Spacer(Modifier.height(10.dp))
                Text(
                    text = "Title",
                    style = MaterialTheme.typography.h6,
                )
                Text(
                    text = "Message",
                    modifier = Modifier.padding(16.dp)
                )
                // The value is fixed at "" and onValueChange ignores input, so the field always
                // shows its placeholder.
                TextField(
                    value = "",
                    placeholder = { Text(text = "Label) ") },
                    onValueChange = {
                        // do nothing
                    },
                    modifier = Modifier.fillMaxWidth().padding(0.dp, 8.dp),
                )
            }
        }
    }
}

/**
 * A 310 dp wide surface with no elevation. Its background comes from a color resource chosen by
 * the system dark mode, not from the theme palette, while its content color comes from
 * MaterialTheme.
 */
@Composable
fun DialogSurface(
    shape: Shape = RoundedCornerShape(28.dp),
    content: @Composable () -> Unit,
) {
    // The fixed width only takes effect inside a Dialog because ModalDialog turns off the platform
    // default width.
    Surface(
        modifier = Modifier.Companion.width(310.dp),
        shape = shape,
        color = colorResource(if (isSystemInDarkTheme()) R.color.v3_dark500 else R.color.taborWhite),
        contentColor = MaterialTheme.colors.onSurface,
        elevation = 0.dp,
        content = content
    )
}

/**
 * Wraps content in a Dialog window with the given shape. Dismiss requests call vo.closeAction when
 * it is set. When it is null, nothing happens and the dialog stays visible for as long as the
 * caller keeps composing it.
 */
@Composable
private fun ModalDialog(
    vo: DialogVO,
    shape: Shape,
    content: @Composable () -> Unit
) {
    // usePlatformDefaultWidth = false lets the 310 dp width of DialogSurface decide the window
    // size instead of the platform width.
    Dialog(
        onDismissRequest = {
            vo.closeAction?.invoke()
        },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        DialogSurface(
            shape = shape,
            content = content
        )
    }
}

/**
 * Title, message and buttons come from vo.dialogData. The text area sits in a box with 16 dp
 * padding between the message and the buttons. Its value is read from vo.textValue, so typed text
 * only appears if onValueChange updates the state behind that value.
 */
@Composable
fun TextInputDialog(vo: DialogDataVO.TextInputDialogVO) {
    WinDialog(
        data = vo.dialogData,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            TextArea(
                value = vo.textValue,
                placeholder = vo.placeholderValue,
                onValueChange = vo.onValueChange
            )
        }
    }
}

/**
 * Lays out the sections top to bottom in a fixed order: header, message, caller content, buttons.
 * Each section is skipped when its data is null. By default the shape is
 * MaterialTheme.shapes.large rather than the rounded shape used by DialogSurface.
 */
@Composable
fun WinDialog(
    data: DialogVO,
    shape: Shape = MaterialTheme.shapes.large,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    ModalDialog(data, shape) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The close icon lives in the header, so a dialog without a title offers only the
            // close button and dismissal to reach closeAction.
            if (data.title != null) {
                Surface(
                    modifier = Modifier
                        .height(40.dp)
                        .fillMaxWidth(),
                    color = MainTheme.colors.dialogHeaderBg,
                    contentColor = MainTheme.colors.dialogHeaderContent,
                ) {
                    // In dark mode the header text and icon are drawn at 0.8 alpha. In light mode
                    // they are drawn at full alpha.
                    CompositionLocalProvider(
                        LocalContentAlpha provides if (isSystemInDarkTheme()) 0.8f else 1f,
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(start = 16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            // weight(1f) gives the title all the width the icon does not use, so
                            // the icon stays at the end. Long titles are cut to one line with an
                            // ellipsis.
                            Text(
                                modifier = Modifier.weight(1f),
                                text = data.title!!,
                                style = MaterialTheme.typography.body1.verticalAlignment().copy(
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.W500
                                ),
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                            )
                            PicButton(
                                pic = R.drawable.ic_close_new,
                                onClickAction = { data.closeAction?.invoke() }
                            )
                        }
                    }
                }
            }
            // The row and its padding (14 dp above, 18 dp below) are composed for any non-null
            // message, even one the when below does not render.
            if (data.message != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 14.dp, bottom = 18.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    CompositionLocalProvider(
                        LocalContentAlpha provides ContentAlpha.high,
                    ) {
                        // Only String and AnnotatedString are drawn. Any other type leaves the
                        // padded row empty.
                        when (val message = data.message) {
                            is String -> Text(
                                text = message,
                                style = MaterialTheme.typography.body1
                            )

                            is AnnotatedString -> Text(
                                text = message,
                                style = MaterialTheme.typography.body1
                            )

                            else -> {
                                /* Do nothing */
                            }
                        }
                    }
                }
            }
            // Invoked with the Column as receiver, so the caller's content can use ColumnScope
            // modifiers such as weight and align.
            content?.invoke(this)
            // The row appears when any label is set. The ext and done buttons also need their
            // actions, so a label without an action gives a row without that button.
            if (data.closeLabel != null || data.extLabel != null || data.doneLabel != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 4.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Shown whenever closeLabel is set. Clicking it calls closeAction only if that
                    // action is non-null.
                    if (data.closeLabel != null) OutlinedButton(
                        text = data.closeLabel!!,
                        modifier = Modifier.weight(1f),
                        size = ButtonSize.XS,
                        onClick = { data.closeAction?.invoke() }
                    )
                    // The spacer belongs to this button. It is added even when no close button
                    // comes before it, in which case the row starts with that gap.
                    if (data.extLabel != null && data.extAction != null) {
                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.dialog_buttons_spacing)))
                        // Every button has weight 1f. With three buttons, each gets a third of the
                        // width left after the two spacers. With one button, it takes the whole
                        // row.
                        OutlinedButton(
                            text = data.extLabel!!,
                            modifier = Modifier.weight(1f),
                            size = ButtonSize.XS,
                            onClick = data.extAction!!
                        )
                    }
                    // The done button is drawn last, so it sits at the end of the row after any
                    // close and ext buttons.
                    if (data.doneLabel != null && data.doneAction != null) {
                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.dialog_buttons_spacing)))
                        PrimaryButton(
                            text = data.doneLabel!!,
                            modifier = Modifier.weight(1f),
                            size = ButtonSize.XS,
                            style = when (data.type) {
                                DialogType.PRIMARY -> ButtonStyle.PRIMARY
                                DialogType.DANGER -> ButtonStyle.DANGER
                            },
                            onClick = data.doneAction!!
                        )
                    }
                }
            }
        }
    }
}
