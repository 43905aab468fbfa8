/*
 * Draws a loading skeleton for the swipe feed. A rounded card fills whatever height is left above
 * a 77 dp shadowed footer, and a white shimmer sweeps across it. Disabled skip and like buttons
 * sit over the lower part, and a round badge with a down-arrow icon sits in the bottom-end corner.
 * The sweep comes from fastWhiteShimmer, which changes the shimmer library's current theme into a
 * short, repeating pass.
 */
package app.feed

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import resources.ResourceIds

@Composable
fun SwipeShimmerView(
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxSize()) {
        Box(modifier = modifier.fillMaxSize()) {

        }
        // Later children of a Box draw on top of earlier ones, so the button Row declared after
        // the Column stacks above the card and footer.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                // weight(1f) gives this box all the column height that the fixed 77 dp footer
                // leaves free. The shimmer sits on this outer box, so the sweep passes over the
                // rounded card drawn inside it.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .fastWhiteShimmer()) {
                    Box(modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.cardBackground, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)))
                }

                // The 16 dp shadow uses a shape with only the bottom corners rounded, so the shade
                // falls under the footer's lower edge.
                Box(
                    modifier = Modifier
                        .shadow(
                            16.dp,
                            RoundedCornerShape(
                                bottomEnd = 14.dp,
                                bottomStart = 14.dp,
                            ),
                            ambientColor = Color(0xFF6A6A6A).copy(alpha = .6f),
                            spotColor = Color(0xFF6A6A6A).copy(alpha = .6f),
                        )
                        .fillMaxWidth()
                        .height(77.dp)
                        .background(AppTheme.colors.backgroundSecondary),
                    contentAlignment = Alignment.BottomCenter,
                ) {

                }
            }

            // The 52 dp bottom padding lifts the buttons from the bottom edge of the layout, so
            // they overlap the 77 dp footer area.
            Row(modifier = Modifier
                .padding(bottom = 52.dp)
                .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                // Both buttons are drawn disabled and unliked, with empty click handlers, so the
                // skeleton can't trigger real actions.
                SkipButton(false, enabled = false, onClick = { })
                Spacer(Modifier.width(24.dp))
                LikeButton(false, liked = false, onClick = { })

            }
        }

        // The first padding sits outside the background, so the circle is inset 12 dp from the
        // corner. The 6 dp padding after it keeps the icon inside the circle with a margin.
        Box(modifier = Modifier
            .padding(end = 12.dp, bottom = 12.dp)
            .background(AppTheme.colors.badgeBackground, CircleShape)
            .padding(6.dp)
            .align(Alignment.BottomEnd)
        ) {

            Icon(painterResource(ResourceIds.ic_arrow_down), contentDescription = null, tint = AppTheme.colors.iconPrimary)

        }
    }


}


/** Endlessly sweeps a white shimmer over this element. */
@Composable
fun Modifier.fastWhiteShimmer(
    shimmerDuration: Int = 400,
    shimmerDelay: Int = 500,
    shimmerWidth: Dp = 400.dp,
): Modifier {
    // This copies the current shimmer theme and overrides only the animation, colours and width.
    // Each cycle waits shimmerDelay and then sweeps over shimmerDuration, so with the defaults one
    // pass takes 500 + 400 = 900 ms, and Restart starts each pass again from the beginning. A
    // rotation of 0 keeps the sweep horizontal. The band fades from half-transparent white at its
    // edges to opaque white at its centre.
    return this.shimmer(
        customShimmer = rememberShimmer(
            shimmerBounds = ShimmerBounds.View,
            theme = LocalShimmerTheme.current.copy(
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = shimmerDuration,
                        delayMillis = shimmerDelay,
                        easing = EaseIn,
                    ),
                    repeatMode = RepeatMode.Restart,
                ),
                rotation = 0f,
                shaderColors = listOf(
                    Color.White.copy(alpha = .5f),
                    Color.White,
                    Color.White.copy(alpha = .5f),
                ),
                shimmerWidth = shimmerWidth,
            ),
        ),
    )
}
