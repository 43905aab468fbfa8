/*
 * Draws the recording lock indicator, a bordered rounded pill with a lock icon at the top and an
 * up chevron at the bottom. The pill shrinks and the chevron fades as the given height grows. Past
 * 32 dp the composable calls onClose.
 */
package app.stickers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import styles.getLocalChatStyles
import resources.R

@Composable
internal fun LockView(
    modifier: Modifier = Modifier,
    height: Dp,
    onClose: () -> Unit = {}
) {
    val localChatStyles = getLocalChatStyles()
    val color = localChatStyles.current.iconColor
    // Fully extended height of 74 dp.
    val maxHeight = 24.dp + 16.dp + 10.dp + 24.dp
    // The input is capped at 32 dp, so the pill shrinks from 74 to 42 dp. An input of 16 dp gives
    // 58 dp.
    val balanceHeight = maxHeight - min(height, 32.dp)
    // Relaunches on every height change, so onClose can fire repeatedly while the height keeps
    // changing above 32 dp.
    LaunchedEffect(height) {
        if (height > 32.dp) onClose.invoke()
    }
    Box(
        modifier = modifier
            .border(
                width = Dp.Hairline,
                color = color,
                shape = RoundedCornerShape(32.dp)
            )
            .background(
                colorResource(
                    id = if (isSystemInDarkTheme()) {
                        R.color.lock_background_dark
                    } else {
                        R.color.lock_background_light
                    }
                ),
                RoundedCornerShape(32.dp)
            )
            .height(balanceHeight)
            .padding(8.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Icon(
            painterResource(R.drawable.ic_lock),
            contentDescription = null,
            tint = if (height >= 32.dp) {
                colorResource(id = R.color.lock_active)
            } else {
                color
            }
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_up),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .alpha(1.0f - (height / 32.dp)),
            tint = color
        )
    }
}
