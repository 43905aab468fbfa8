/*
 * Builds the app's modal dialogs in Compose. WinDialog lays out a column with an optional header
 * bar, an optional message, caller-supplied content and a footer of up to three buttons, all
 * driven by a DialogVO. It passes that column to ModalDialog, which opens a platform Dialog and
 * wraps the column in DialogSurface, whose width is read from dialogWidthLocal. Outside dismissal,
 * the header close icon and the close button all call the same closeAction, so when closeAction is
 * null none of them closes anything. TextInputDialog reuses WinDialog and puts a padded text area
 * in the custom body slot.
 */
package app.ui.components

import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.base.ButtonStyle as DialogActionType
import app.base.DialogVO
import app.theme.AppTheme
import resources.ColorIds
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.TextArea

/**
 * A static composition local lets a subtree override the dialog width through
 * CompositionLocalProvider. With no provider, every read gets the 310 dp from defaultDialogWidth.
 * Because it is static, changing the provided value recomposes the whole providing subtree, not
 * only the readers.
 */
val dialogWidthLocal: ProvidableCompositionLocal<Dp> =
    staticCompositionLocalOf { defaultDialogWidth() }

/**
 * The width comes from dialogWidthLocal, so it stays fixed at the current local value and does not
 * follow the content. The corner radius defaults to 28 dp.
 */
@Composable
internal fun DialogSurface(shape: Shape = RoundedCornerShape(28.dp), content: @Composable () -> Unit) {
    Surface(
        modifier = Modifier.width(dialogWidthLocal.current),
        shape = shape,
        color = AppTheme.colors.dialogBackground,
        contentColor = MaterialTheme.colors.onSurface,
        content = content
    )
}

private fun defaultDialogWidth() = 310.dp

@Composable
private fun ModalDialog(
    data: DialogVO,
    shape: Shape,
    content: @Composable () -> Unit
) {
    // Outside taps and back presses call this. If closeAction is null they do nothing, and the
    // dialog stays on screen until the caller removes it from composition.
    val dismiss: () -> Unit = { data.closeAction?.invoke() }
    // usePlatformDefaultWidth is off, so the platform does not impose its own width and the width
    // set by DialogSurface takes effect.
    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        DialogSurface(shape = shape, content = content)
    }
}

@Composable
fun TextInputDialog(vo: app.ui.components.DialogVO.TextInputDialogVO) {
    // The title, message and buttons all come from vo.dialogData, and the text area sits between
    // the message and the footer. The text only changes if the caller updates textValue in
    // response to onValueChange.
    WinDialog(vo.dialogData) {
        Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            TextArea(
                // direct
                value = vo.textValue,
                onValueChange = vo.onValueChange,
                // configuration
                placeholderValue = vo.placeholderValue
            )
        }
    }
}

@Composable
fun WinDialog(
    data: DialogVO,
    shape: Shape = MaterialTheme.shapes.large,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    // The shape defaults to the theme's large shape, which replaces DialogSurface's 28 dp default.
    ModalDialog(data, shape) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Head
            data.title?.let {
                // The header is a 40 dp bar shown whenever title is non-null, so even an empty
                // title string still draws the bar.
                Surface(
                    modifier = Modifier.height(40.dp).fillMaxWidth(),
                    color = AppTheme.colors.headerAccent,
                    contentColor = AppTheme.colors.onHeader
                ) {
                    WinDialogTitle(data)
                }
            }
            data.message?.let {
                // Body
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 14.dp, bottom = 18.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // High content alpha keeps the message at full emphasis even when a lower
                    // alpha is inherited from outside.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                        WinDialogMessage(data)
                    }
                }
            }
            // Customized Body
            content?.invoke(this)
            // Footer
            if ((data.closeLabel ?: data.extLabel ?: data.doneLabel) != null) {
                // This row appears if any of the three labels is non-null. A button also needs its
                // action, so a doneLabel with a null doneAction gives an empty, padded footer.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 4.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Close Button
                    data.closeLabel?.let {
                        // Every shown button has weight 1f, so the buttons split the row equally.
                        // For example, two buttons each get half of the width left after the
                        // spacer. The close button needs only its label, and its click goes to
                        // closeAction.
                        OutlinedButton(
                            // general
                            modifier = Modifier.weight(1f),
                            text = it,
                            // configuration
                            size = ComponentSize.XS,
                            onClick = { data.closeAction?.invoke() }
                        )
                    }
                    // Custom button
                    if (data.extLabel != null && data.extAction != null) {
                        // The extra button is drawn only when both extLabel and extAction are set.
                        // The spacer in front of it sets the gap between buttons.
                        Spacer(Modifier.width(dimensionResource(ColorIds.dialogButtonSpacing)))
                        OutlinedButton(
                            // general
                            modifier = Modifier.weight(1f),
                            text = data.extLabel,
                            // configuration
                            size = ComponentSize.XS,
                            onClick = data.extAction
                        )
                    }
                    // Confirm Button
                    if (data.doneLabel != null && data.doneAction != null) {
                        Spacer(Modifier.width(dimensionResource(ColorIds.dialogButtonSpacing)))
                        PrimaryButton(
                            // general
                            modifier = Modifier.weight(1f),
                            text = data.doneLabel,
                            // configuration
                            size = ComponentSize.XS,
                            style = when (data.type) {
                                // The dialog's type chooses the confirm button's style. PRIMARY
                                // and DANGER each map to the style of the same name.
                                DialogActionType.PRIMARY -> ButtonStyle.PRIMARY
                                DialogActionType.DANGER -> ButtonStyle.DANGER
                            },
                            onClick = data.doneAction
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun WinDialogTitle(data: DialogVO) {
    // The title takes the width left after the close button and is cut to one line.
    Row(
        modifier = Modifier.fillMaxSize().padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // softWrap is false and maxLines is 1, so a long title stays on one line and ends in an
        // ellipsis.
        Text(
            modifier = Modifier.weight(1f),
            text = data.title ?: "",
            style = MaterialTheme.typography.body1.copy(fontSize = 15.sp, fontWeight = FontWeight.W500),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        // The close icon calls the same closeAction as outside dismissal and the footer close
        // button.
        PicButton(iconRes = R.drawable.ic_close_new, action = { data.closeAction?.invoke() })
    }
}

/**
 * For any other non-null message value, WinDialog still draws the padded body Row, but it stays
 * empty.
 */
@Composable
private fun WinDialogMessage(data: DialogVO) {
    // Only String and AnnotatedString are drawn.
    when (val message = data.message) {
        is String -> Text(text = message, style = MaterialTheme.typography.body1)
        is AnnotatedString -> Text(text = message, style = MaterialTheme.typography.body1)
        else -> {
            /* Do nothing */
        }
    }
}
