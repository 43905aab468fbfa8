/*
 * Draws a superlike badge: a tinted fire icon on a themed background, with a caption beside it
 * unless the badge is compact. Compact mode changes three things together. Only the top-start and
 * bottom-end corners are rounded, padding is an even 6 dp, and the caption is dropped, which
 * leaves an icon-only tag. Full mode rounds all corners to 8 dp, with 8 dp of horizontal and 4 dp
 * of vertical padding.
 */
package app.imagebox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.calling.LocalThemeColors
import app.ui.calling.LocalThemeTypography
import ru.dalmenix.search.R

@Composable
fun SuperLikeButton(
    modifier: Modifier,
    isCompact: Boolean = false,
) {
    // The background comes before the padding in the chain, so its colour and shape also cover the
    // padded area. The 4 dp spacing only matters when the caption is shown.
    Row(
        modifier = modifier
            .background(
                LocalThemeColors.current.superLikeBackground,
                if (isCompact) RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp)
                else RoundedCornerShape(8.dp)
            )
            .then(if (isCompact) Modifier.padding(6.dp) else Modifier.padding(8.dp, 4.dp)),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.icn_24_fire),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = LocalThemeColors.current.superLikeContent
        )

        if (!isCompact) {
            Text(
                stringResource(id = R.string.fenbefen_superlike),
                color = LocalThemeColors.current.superLikeContent,
                style = LocalThemeTypography.current.caption,
            )
        }
    }
}
