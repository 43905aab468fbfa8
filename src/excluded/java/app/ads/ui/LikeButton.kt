/*
 * Draws an 85 dp round badge with a soft dark shadow, a themed background and a centered white
 * like icon with a localized content description.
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import theme.LocalAppColors

/** Round like badge with the like icon, shown on the onboarding screen. */

@Composable
fun LikeButton(modifier: Modifier) {
    // The shadow comes before clip and uses clip = false, so it is drawn outside the circle; clip
    // then cuts the themed background to the circle.
    Box(
        modifier = modifier
            .size(85.dp)
            .shadow(
                elevation = 4.dp,
                shape = CircleShape,
                clip = false,
                ambientColor = Color(0x99000000),
                spotColor = Color(0x99000000),
            )
            .clip(CircleShape)
            .background(color = LocalAppColors.current.likeButtonBackground, shape = RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The icon keeps its own size inside the 85 dp box and is always tinted white, whatever
        // the theme.
        Icon(
            painter = painterResource(id = R.drawable.icn_like),
            contentDescription = stringResource(id = R.string.fenbefen_search_like),
            tint = Color.White,
        )
    }
}
