/*
 * Shows a header text on a surface filled with the settings-header colour; the caller's modifier
 * sets size and padding, since none is applied here.
 */
package app.ui6

import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import ru.dalmenix.search.R

@Composable
fun showSettingsHeader(modifier: Modifier = Modifier, text: String) {
    Surface(
        modifier = modifier,
        color = colorResource(R.color.tabor_settings_header_background)
    ) {
        Text(text = text)
    }
}
