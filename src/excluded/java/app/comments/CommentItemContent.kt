/*
 * Renders one row of a lazy comment list. The row's alpha is driven by an Animatable that
 * RevealAlphaAnimation runs inside a LaunchedEffect. The alpha State is read only inside the
 * graphicsLayer block, so each change updates the layer instead of recomposing the row. The row's
 * first and last flags, a name/time callback and a selection callback are passed to
 * CardRenderer.render together with onClick.
 */
package app.comments

import android.os.SystemClock
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import app.comments.screen.SearchState
import app.compose.widgets.CardRenderer
import app.ui.chat.CommentRef

class CommentItemContent(private val items: List<CommentRef>, private val lastClickTime: Long, private val state: SearchState, private val onClick: (Int) -> Unit, private val keyboard: FocusRequester, private val textState: MutableState<String>, private val selectedState: MutableState<Long>, private val expandedState: MutableState<CommentRef>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = this.items.get(index)
        // Items composed within 250 ms after lastClickTime start fully transparent.
        val animatable = remember {
            // There are no keys, so the start value is fixed on first composition. For example, a
            // row composed 100 ms after the click starts at 0f, while one composed at 300 ms
            // starts at 1f.
            Animatable(if (SystemClock.uptimeMillis() - this.lastClickTime < 250L) 0f else 1f)
        }
        val reveal = remember(animatable, index) { RevealAlphaAnimation(animatable, index) }
        // The effect restarts only when animatable changes; reveal is the block it runs.
        LaunchedEffect(animatable, reveal)
        val alpha = animatable.asState()
        val layerBlock = remember(alpha) { AlphaLayerBlock2(alpha) }
        val modifier = Modifier.graphicsLayer(layerBlock)
        val isFirst = index == 0
        // The last index comes from state.items, not from items. With 5 entries, only index 4 is
        // flagged last.
        val isLast = index == this.state.items.lastIndex
        val onName = remember { NameTimeUpdater(this.keyboard, this.textState, this.selectedState) }
        val onSelect = remember(item) { StateSetter(item, this.expandedState) }
        CardRenderer.render(item, modifier, isFirst, isLast, onName, onSelect, this.onClick)
    }
}
