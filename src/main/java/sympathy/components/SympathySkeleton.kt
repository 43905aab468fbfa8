/*
 * Draws a loading placeholder: a lazy grid of six rounded, shimmering cards that fade out in a
 * staggered order when shouldShow turns false. SympathySkeleton builds the fixed-column grid and
 * wraps each card in AnimatedVisibility driven by shouldShow. SympathyLoadingItem draws one card
 * with its own shimmer. itemWidth and columnCount are taken separately and neither is derived from
 * the other here, so the caller must keep them consistent.
 */
package sympathy.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import app.theme.AppTheme

@Composable
private fun SympathyLoadingItem(width: Dp = 130.dp) {
    val shape = RoundedCornerShape(12.dp)
    // The shimmer sweeps horizontally (rotation 0) over 400ms, then waits 1000ms before each
    // restart. ShimmerBounds.View measures the sweep against each card by itself. The highlight
    // runs from half-transparent white at the edges to opaque white in the middle.
    val shimmer = rememberShimmer(
        ShimmerBounds.View,
        LocalShimmerTheme.current.copy(
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 400, delayMillis = 1000, easing = EaseIn),
                repeatMode = RepeatMode.Restart
            ),
            rotation = 0f,
            shaderColors = listOf(
                Color(0xFFFFFF).copy(alpha = 0.5f),
                Color(0xFFFFFFFF),
                Color(0xFFFFFF).copy(alpha = 0.5f)
            ),
            shimmerWidth = 400.dp
        )
    )

    // Clipping before the shimmer keeps the highlight inside the rounded corners. Height is 1.3
    // times the width, so the default 130dp card is 130×169dp.
    Box(modifier = Modifier.clip(shape).shimmer(shimmer).size(width = width, height = width * 1.3f)) {
        // The inner box paints the placeholder colour with the same shape, and the outer shimmer
        // modifier animates over it.
        Box(modifier = Modifier.fillMaxSize().background(color = AppTheme.colors.placeholder, shape = shape))
    }
}

@Composable
fun SympathySkeleton(itemWidth: Dp, columnCount: Int, shouldShow: Boolean) {
    val listState = rememberLazyGridState()
    // The 52dp bottom padding, against 12dp on the other sides, leaves extra room below the last
    // row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = Modifier.fillMaxSize().background(AppTheme.colors.backgroundPrimary),
        state = listState,
        contentPadding = PaddingValues(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 52.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The grid always shows six cards whatever columnCount is; with 2 columns that makes three
        // rows.
        val items = (1..6).toList()
        // The exit delay is (6 - index) * 120ms. Index 5 starts fading after 120ms and index 0
        // after 720ms, finishing at 1020ms. Entry uses the default fadeIn with no stagger.
        itemsIndexed(items) { index, _ ->
            AnimatedVisibility(
                visible = shouldShow,
                enter = fadeIn(),
                // Later items fade out first
                exit = fadeOut(animationSpec = tween(durationMillis = 300, delayMillis = (6 - index) * 120, easing = EaseInOut))
            ) {
                // Only the width is passed; the card derives its height from it.
                SympathyLoadingItem(itemWidth)
            }
        }
    }
}
