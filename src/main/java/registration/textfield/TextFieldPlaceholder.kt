/*
 * Builds the content inside the field's Crossfade, picked by isFilled. One layout is filled, with
 * the optional label above the editable text. The other is a placeholder layout that overlays the
 * placeholder text on the empty field. The instance only carries the values from the current
 * recomposition into renderPlaceholder.
 */
package registration.textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import resources.DimenIds

internal class TextFieldPlaceholder(
    private val minHeight: Dp,
    private val label: String?,
    private val innerTextField: @Composable () -> Unit,
    private val placeholder: String,
    private val value: TextFieldValue,
) {
    @Composable
    fun renderPlaceholder(isFilled: Boolean) {
        if (isFilled) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = minHeight),
                contentAlignment = Alignment.CenterStart
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The label appears only in the filled layout; in the placeholder layout the
                    // placeholder text takes its place.
                    label?.let {
                        Text(
                            text = it,
                            color = colorResource(DimenIds.fieldLabel),
                            fontSize = 16.sp
                        )
                    }
                    innerTextField()
                }
            }
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = minHeight),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = placeholder,
                    color = colorResource(DimenIds.fieldPlaceholder),
                    fontSize = 24.sp
                )
                // Crossfade recomposes the fading-out branch with the current value, so once the
                // first character is typed this check stops the placeholder branch from also
                // composing innerTextField.
                if (value.text.isEmpty()) {
                    innerTextField()
                }
            }
        }
    }
}
