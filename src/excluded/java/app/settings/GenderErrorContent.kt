/*
 * Composable that shows the gender-change error message as small, error-coloured text with 16dp
 * side padding; as an AnimatedVisibilityScope extension it can only be called inside an
 * AnimatedVisibility content block.
 */
package app.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import ru.dalmenix.search.R

@Composable
fun AnimatedVisibilityScope.GenderErrorContent() {
    val padding = Modifier.padding(horizontal = 16.dp)
    Text(
        text = stringResource(R.string.settings_change_gender_error),
        modifier = padding,
        color = LocalAppColors.current.errorText,
        fontSize = 12.sp,
    )
}
