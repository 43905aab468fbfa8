/*
 * Draws a round, brand-coloured 85dp badge with a white like icon centred in it, applying its
 * size, shadow and shape on top of the modifier the caller passes.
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
import resources.ResourceIds
import resources.ResourceIds3
import app.theme.AppTheme

@Composable
fun LikeView(
    modifier: Modifier
) {
    // The shadow is applied before the clip, and with clip = false, so it falls outside the circle
    // instead of being cut off; the later clip keeps only the background inside the circle.
    Box(
        modifier = modifier
            .size(85.dp)
            .shadow(4.dp, CircleShape, clip = false, ambientColor = Color(0x99000000), spotColor = Color(0x99000000))
            .clip(CircleShape)
            .background(AppTheme.colors.brand)
        ,
        contentAlignment = Alignment.Center
    ) {
        // The icon keeps its own size and is centred by contentAlignment; the content description
        // gives screen readers a label.
        Icon(
            painterResource(ResourceIds.ic_like),
            contentDescription = stringResource(ResourceIds3.like_description),
            tint = Color.White
        )
    }
}
