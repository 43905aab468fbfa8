/*
 * Draws a loading skeleton of a profile card. It shows a card area with a white shimmer sweep, a
 * shadowed strip under it, a row of inert skip, superlike and like buttons, and a round arrow
 * badge in the corner. Layering follows Box order, where later children draw on top: the button
 * row sits over the card column, and the arrow badge sits over everything. Nothing here reacts to
 * input; all click handlers are empty lambdas.
 */
package app.ads.ui

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import ru.dalmenix.search.R
import theme.LocalAppContentColors

/**
 * The caller's modifier is applied only to the outer box and to one empty inner box. The visible
 * parts start from a fresh Modifier, so padding or backgrounds passed in do not reach them.
 */
@Composable
internal fun ShimmerContent(
    modifier: Modifier
) {
    Box(modifier = modifier.fillMaxSize()) {
        // An empty layer that carries the caller's modifier a second time, so anything that
        // modifier draws sits underneath the skeleton.
        Box(modifier = modifier.fillMaxSize()) {}
        Box(modifier = Modifier.fillMaxSize()) {
            // In this column the 77.dp strip is measured first and the card gets the remaining
            // height through weight(1f). In the shimmer, tween(400, 500) gives a 400 ms sweep
            // after a 500 ms delay, restarted each time, so one cycle takes 900 ms. The band is
            // 400.dp wide and goes from half-transparent white to solid white and back. A rotation
            // of 0 makes the sweep horizontal, and ShimmerBounds.View keeps it within this box.
            Column {
                // Card placeholder with a white shimmer
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .shimmer(
                            rememberShimmer(
                                ShimmerBounds.View,
                                LocalShimmerTheme.current.copy(
                                    animationSpec = infiniteRepeatable(
                                        tween(400, 500, LinearOutSlowInEasing),
                                        RepeatMode.Restart
                                    ),
                                    rotation = 0f,
                                    shaderColors = listOf(
                                        Color.White.copy(alpha = 0.5f),
                                        Color.White,
                                        Color.White.copy(alpha = 0.5f)
                                    ),
                                    shimmerWidth = 400.dp
                                )
                            )
                        )
                ) {
                    // The card surface with rounded top corners only. The shimmer modifier on its
                    // parent animates over this background.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                LocalAppContentColors.current.cardBackground,
                                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                            )
                    )
                }
                // The strip under the card has rounded bottom corners, a grey shadow at 0.6 alpha
                // and the panel background color, drawn after the shadow.
                Box(
                    modifier = Modifier
                        .shadow(
                            elevation = 16.dp,
                            shape = RoundedCornerShape(bottomStart = 14.dp, bottomEnd = 14.dp),
                            ambientColor = Color(0xFF6A6A6A).copy(alpha = 0.6f),
                            spotColor = Color(0xFF6A6A6A).copy(alpha = 0.6f)
                        )
                        .fillMaxWidth()
                        .height(77.dp)
                        .background(LocalAppContentColors.current.panelBackground),
                    contentAlignment = Alignment.BottomCenter
                ) {}
            }
            // Lifted 52.dp from the bottom and centered, so the buttons overlap the lower edge of
            // the card column.
            Row(
                modifier = Modifier
                    .padding(bottom = 52.dp)
                    .align(Alignment.BottomCenter),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The skip and like buttons share ActionButtonSize and a 1.28 scale, and their
                // empty onClick lambdas make taps do nothing.
                SkipButton(size = ActionButtonSize, scale = 1.28f, onClick = {})
                SuperlikeButton(false, onClick = {})
                LikeButton(size = ActionButtonSize, scale = 1.28f, onClick = {})
            }
        }
        // Modifier order matters here. The first padding acts as a 12.dp margin from the
        // bottom-end corner, the circle background fills what remains, and the second padding
        // insets the icon by 6.dp inside the circle.
        Box(
            modifier = Modifier
                .padding(end = 12.dp, bottom = 12.dp)
                .background(LocalAppContentColors.current.buttonBackground, CircleShape)
                .padding(6.dp)
                .align(Alignment.BottomEnd)
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                painter = painterResource(R.drawable.ic_new_arrow_down_24dp),
                contentDescription = null,
                tint = LocalAppContentColors.current.iconTint,
            )
        }
    }
}
