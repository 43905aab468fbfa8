/*
 * Draws the given string as one Text in the primary text colour at 34 sp, with the line height
 * equal to the font size.
 */
package app.registration.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ru.dalmenix.search.R

@Composable
fun PrimaryText(text: String) {
    Text(
        color = colorResource(R.color.tabor_base_primary_text_color),
        fontSize = 34.sp,
        fontWeight = FontWeight.l,
        lineHeight = 34.sp,
        text = text
    )
}
