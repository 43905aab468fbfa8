/*
 * Builds the field on BasicTextField with its own decorationBox: a row of the optional left icon,
 * a weighted box that stacks the placeholder under the editable field, and the optional right
 * icon. The text is controlled by the caller. Each edit goes to onChanged, and the field shows
 * only what text holds, so the field changes only when the caller passes the new string back.
 */
package app.ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A single-line field with an icon on each side and a placeholder shown
 * while the text is empty. The right icon calls onClear when tapped.
 */
@Composable
fun TextInputSlim(
    text: String,
    modifier: Modifier = Modifier,
    placeHolder: String? = null,
    drawableLeft: Painter? = null,
    drawableRight: Painter? = null,
    onClear: () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onChanged: (String) -> Unit,
) {
    // One base style serves both the entered text and the placeholder, so a change to size or
    // spacing here keeps the two aligned. The text adds onSurface and the placeholder adds
    // onSurface at half alpha.
    val style = TextStyle(fontWeight = FontWeight.W400, fontSize = 16.sp, letterSpacing = 0.15.sp)
    BasicTextField(
        value = text,
        onValueChange = onChanged,
        modifier = modifier,
        textStyle = style.copy(color = MaterialTheme.colors.onSurface),
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(MaterialTheme.colors.primary),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        decorationBox = { field ->
            Row(
                Modifier.padding(vertical = 7.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null icon adds no child, so spacedBy puts no 8 dp gap before the field and the
                // field starts at the row's edge.
                drawableLeft?.let { Icon(it, contentDescription = null) }
                // weight(1f) gives the field all the width the icons leave, which keeps the right
                // icon at the end however short the text is.
                Box(Modifier.weight(1f)) {
                    // Reads the text parameter, so the placeholder hides as soon as the caller
                    // passes back a non-empty string. A null placeHolder shows nothing.
                    if (text.isEmpty() && placeHolder != null) {
                        Text(placeHolder, style = style, color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f))
                    }
                    // Drawn after the placeholder, so the entered text and cursor sit above it in
                    // the Box.
                    field()
                }
                // Only the icon itself takes the tap that calls onClear, and it shows no ripple.
                // The icon has no content description.
                drawableRight?.let { Icon(it, contentDescription = null, modifier = Modifier.noRippleClickable(onClear)) }
            }
        }
    )
}
