/*
 * Draws a fixed 85 dp circle on the theme's primary background with a red close icon centered in
 * it and a soft shadow around it.
 */
package app.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import resources.ResourceIds
import resources.StringIds

/**
 * Modifier order matters here: the shadow is drawn before clip with clip = false, so it falls
 * outside the circle; clip then precedes background, so the fill is round rather than square.
 */
@Composable
fun SkipView(
    modifier: Modifier,
) = Box(
    modifier = modifier.size(85.dp)
        .shadow(
            elevation = 4.dp,
            shape = CircleShape,
            clip = false,
            ambientColor = Color(color = 0x99000000),
            spotColor = Color(color = 0x99000000),
        )
        .clip(CircleShape)
        .background(AppTheme.colors.backgroundPrimary),
    contentAlignment = Alignment.Center,
) {
    // The skip string is the content description, so accessibility services announce this icon as
    // skip.
    Icon(
        painter = painterResource(id = ResourceIds.ic_m3_close),
        contentDescription = stringResource(id = StringIds.skip),
        tint = Color(color = 0xFFF32D2D),
    )
}
