/*
 * Builds a centred, hint-coloured footer line from two string resources joined by a dash, with the
 * current calendar year passed into the first as a format argument.
 */
package app.ui6

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar
import ru.dalmenix.search.R

@Composable
fun showFooter(modifier: Modifier) {
    Text(
        text = Calendar.getInstance().get(Calendar.YEAR)
            .let { stringResource(R.string.widget_tabor_footer_text_1, it) } +
            " - " + stringResource(R.string.widget_tabor_footer_text_2),
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = colorResource(R.color.tabor_base_hint_text_color),
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}
