/*
 * Draws a count inside a colored circle at least 18dp on each side. Counts above 99 are shown as
 * "99+" so the badge stays compact.
 */
package chat.ui.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.applyCenteredLineHeight

@Composable
fun CounterBadge(count: Int, textColor: Color, backgroundColor: Color, modifier: Modifier = Modifier) {
    // The 18dp minimums keep a one-digit count round. Longer text widens the box, and CircleShape
    // then stretches into a pill.
    Box(modifier = modifier.widthIn(min = 18.dp).heightIn(min = 18.dp).background(backgroundColor, CircleShape), contentAlignment = Alignment.Center) {
        // For example, 150 shows "99+" while 99 shows "99". The 12dp size is converted to sp
        // through the current density, so the text ignores the user's font scale.
        Text(modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp), text = if (count > 99) "99+" else count.toString(), color = textColor, style = TextStyle(fontSize = with(LocalDensity.current) { 12.dp.toSp()}, fontWeight = FontWeight.W400).applyCenteredLineHeight())
    }
}
