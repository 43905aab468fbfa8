/*
 * Draws an 85 dp circular badge holding the close icon, with a circular shadow and a background
 * taken from the theme.
 */
package app.ads.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

@Composable
internal fun SkipIcon(
    modifier: Modifier
) {
    // Modifier order matters: size comes first, and the shadow comes before clip so it is drawn
    // outside the clipped circle. The background then fills only the clipped area. The shadow's
    // clip flag is false, and both of its colors are the same.
    Box(
        modifier = modifier
            .size(85.dp)
            .shadow(4.dp, CircleShape, false, Color(0x99000000), Color(0x99000000))
            .clip(CircleShape)
            .background(ThemeColors2.localSurface.current.iconBackground),
        contentAlignment = Alignment.Center,
    ) {
        // The content description comes from a string resource so accessibility services can read
        // it, and the tint matches SkipButton's.
        Icon(
            painterResource(R.drawable.icn_close),
            stringResource(R.string.fenbefen_search_skip),
            tint = Color(0xFFF32D2D)
        )
    }
}
