/*
 * Renders an error message as 14sp text in the error color resource, using the caller's modifier.
 */
package registration.textfield

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import resources.DimenIds

@Composable
fun ErrorText(modifier: Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(id = DimenIds.errorTextColor),
        fontSize = 14.sp
    )
}
