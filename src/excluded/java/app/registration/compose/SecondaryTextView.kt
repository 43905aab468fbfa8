/*
 * Draws the given string as one Text in the secondary text colour at 24 sp. An alpha modifier
 * fades it to 75 percent opacity.
 */
package app.registration.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ru.dalmenix.search.R

@Composable
fun SecondaryText(text: String) {
    Text(
        color = colorResource(R.color.tabor_base_secondary_text_color),
        fontSize = 24.sp,
        fontWeight = FontWeight.j,
        modifier = Modifier.alpha(0.75f),
        text = text
    )
}
