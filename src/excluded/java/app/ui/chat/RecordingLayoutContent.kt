/*
 * Builds two composable lambdas for the chat screen: a modifier that shows a scrollbar on each
 * vertical nested scroll and fades it out afterwards, and flow-row content that renders one label
 * per string. The modifier remembers an event flow handed to the nested-scroll connection, plus an
 * alpha animatable. A launched coroutine turns each event into a fade, and the draw step passes
 * that alpha, the layout direction and a half-transparent theme color to the caller's draw
 * function.
 */
package app.ui.chat

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.ui.profile.ProfileBlockLabel
import app.ui.theme.LocalAppColors
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Factory for a composed modifier that listens to vertical nested scrolling and draws
 * a scrollbar through [drawScrollbar] with a half-transparent theme color.
 */
fun scrollbarModifier(
    drawScrollbar: ContentDrawScope.(Boolean, Boolean, Color, Animatable<Float, AnimationVector1D>) -> Unit
): @Composable Modifier.() -> Modifier = {
    val orientation = Orientation.Vertical
    val scrollEvents = remember {
        // Holds one pending event and drops the older one when full, so emitting never suspends
        // and a burst of scroll events collapses into one.
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }
    val connection = remember(orientation, scrollEvents) { ScrollEventsConnection(scrollEvents) }
    val alpha = remember { Animatable(0f) }
    LaunchedEffect(scrollEvents, alpha) {
        // collectLatest cancels a running fade when a new event arrives, so continuous scrolling
        // keeps the scrollbar fully visible.
        scrollEvents.collectLatest {
            // Jumps straight to fully visible instead of animating in.
            alpha.snapTo(1f)
            alpha.animateTo(0f)
        }
    }
    val isLtr = LocalLayoutDirection.current == LayoutDirection.Ltr
    val color = LocalAppColors.current.scrollbarColor.copy(alpha = 0.5f)
    Modifier
        .nestedScroll(connection)
        .drawWithContent { drawScrollbar(false, isLtr, color, alpha) }
}

/**
 * Content of a flow row that shows each of [labels].
 */
fun recordingLayoutContent(labels: ArrayList<String>): @Composable FlowRowScope.() -> Unit = {
    for (label in labels) {
        // Labels appear in list order, and an empty list renders nothing.
        ProfileBlockLabel(label)
    }
}
