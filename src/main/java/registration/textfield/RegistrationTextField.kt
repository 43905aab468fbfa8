/*
 * Provides a rounded, single-line registration input through two overloads that work together. The
 * String overload treats the caller's plain text as the source of truth and keeps the cursor and
 * IME composition in remembered state. It then delegates to the TextFieldValue overload, which
 * draws the field. Edits flow from BasicTextField through that overload's onValueChange into the
 * String overload's lambda, which applies filter, stores the new selection and reports text only
 * when it changed. The shown text always comes from value, so a caller that ignores the callback
 * keeps the old text on screen.
 */
package registration.textfield

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.DimenIds
import resources.ResourceIds

@Composable
fun RegistrationTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String = "",
    label: String? = null,
    isActive: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    prefix: String? = null,
    readOnly: Boolean = false,
    showIcon: Boolean = false,
    filter: (String) -> Boolean = { true }
) {
    // Local state to manage the cursor and selection
    val textFieldValueState = remember { mutableStateOf(TextFieldValue(value)) }
    // The text comes from value, but the selection and composition come from the stored state, and
    // TextFieldValue bounds both to the new text's length; if the caller shortens "hello" to "he",
    // a stored cursor at 5 becomes 2.
    val textFieldValue = textFieldValueState.value.copy(text = value)

    // Keyed on value, so it restarts at the external text whenever that changes; it holds the last
    // text seen so that cursor-only edits can be told apart from real text edits.
    val textState = remember(value) { mutableStateOf(value) }

    // Using SideEffect to ensure the local state updates when external state changes
    SideEffect {
        // The two differ only when bounding to a shorter text moved them; writing the bounded copy
        // back after composition keeps the stored state from holding positions past the end of the
        // text.
        if (textFieldValue.selection != textFieldValueState.value.selection ||
            textFieldValue.composition != textFieldValueState.value.composition
        ) {
            textFieldValueState.value = textFieldValue
        }
    }

    // Parameters pass through unchanged except filter, which is applied inside the lambda below
    // before anything is stored or reported.
    RegistrationTextField(
        modifier = modifier,
        value = textFieldValue,
        placeholder = placeholder,
        label = label,
        isActive = isActive,
        onValueChange = { newTextFieldValueState ->
            if (filter(newTextFieldValueState.text)) {
                // Rejected input changes neither the stored state nor the caller, so the field
                // keeps showing value with its old cursor; accepted input stores its selection
                // even when only the cursor moved.
                textFieldValueState.value = newTextFieldValueState
                val textChanged = textState.value != newTextFieldValueState.text
                textState.value = newTextFieldValueState.text
                // Moving the cursor calls this lambda with unchanged text, e.g. "abc" with the
                // cursor moved from 3 to 1; the selection is stored above, but the caller is not
                // notified.
                if (textChanged) {
                    onValueChange(newTextFieldValueState.text)
                }
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        prefix = prefix,
        readOnly = readOnly,
        showIcon = showIcon
    )
}

@Composable
fun RegistrationTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    placeholder: String = "",
    label: String? = null,
    isActive: Boolean = false,
    onValueChange: (TextFieldValue) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    prefix: String? = null,
    readOnly: Boolean = false,
    showIcon: Boolean = false
) {
    val shape = RoundedCornerShape(16.dp)
    // The extra 8dp leaves room for the label that the filled layout shows above the text.
    val minHeight = if (label != null) 68.dp else 60.dp

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        readOnly = readOnly,
        textStyle = TextStyle(
            color = colorResource(DimenIds.fieldText),
            fontSize = 24.sp
        ),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        maxLines = 1,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(colorResource(DimenIds.fieldBorder)),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = colorResource(if (isActive) DimenIds.fieldBorderActive else DimenIds.fieldBorder),
                        shape = shape
                    )
                    .clip(shape)
                    .background(MaterialTheme.colors.surface)
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The prefix sits outside the Crossfade, so it stays visible in both the
                // placeholder and filled layouts, with 4dp before the text.
                if (prefix != null) {
                    Text(
                        text = prefix,
                        color = colorResource(DimenIds.fieldText),
                        fontSize = 24.sp
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
                // weight(1f) gives the text area the width left between the prefix and the icon.
                // The filled layout is chosen when there is text or the placeholder is blank, e.g.
                // placeholder "" with empty text still shows the label and field.
                Crossfade(
                    modifier = Modifier
                        .heightIn(min = minHeight)
                        .weight(1f),
                    targetState = value.text.isNotEmpty() || placeholder.isBlank()
                ) { isFilled ->
                    TextFieldPlaceholder(minHeight, label, innerTextField, placeholder, value)
                        .renderPlaceholder(isFilled)
                }
                // Decorative only: contentDescription is null and no click handling is attached.
                if (showIcon) {
                    Icon(
                        painter = painterResource(ResourceIds.fieldIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.CenterVertically),
                        tint = colorResource(DimenIds.fieldText)
                    )
                }
            }
        }
    )
}
