/*
 * Wraps a LazyColumn that fills the space it is given and paints the sheet background. It rounds
 * only its bottom corners, and only once the list can no longer scroll forward. The other
 * arguments pass straight through to the LazyColumn.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.calling.ThemeColors2

@Composable
fun SheetContainer(
    modifier: Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    nestedScroll: FlingBehavior = ScrollableDefaults.flingBehavior(),
    enabled: Boolean = true,
    color: Color = ThemeColors2.localSurface.current.sheetBackground,
    elevation: Dp = 16.dp,
    content: LazyListScope.() -> Unit,
) {
    // derivedStateOf makes readers recompose only when canScrollForward flips, not on every scroll
    // frame; it is recreated if a different state is passed.
    val roundedBottom by remember(state) {
        derivedStateOf { !state.canScrollForward }
    }
    // Bottom corners are rounded only while the list is in that state
    val shape = if (roundedBottom) {
        // The elevation value doubles as the corner radius, so the default 16.dp gives 16dp bottom
        // corners while the top stays square.
        RoundedCornerShape(bottomEnd = elevation, bottomStart = elevation)
    } else {
        RectangleShape
    }
    // The clip comes before the rectangular background, so the background follows the current
    // shape; nestedScroll is passed in as the fling behaviour.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .clip(shape)
            .background(color, RectangleShape),
        state = state,
        contentPadding = contentPadding,
        reverseLayout = false,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = nestedScroll,
        userScrollEnabled = enabled,
        content = content
    )
}
