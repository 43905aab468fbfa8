/*
 * Draws the sympathy items as a lazy grid with a fixed number of columns that takes part in nested
 * scrolling and fills its space. The constructor collects every value and callback the grid needs.
 * invoke builds the grid body once through SympathyGridContent and reuses it until one of its
 * inputs changes.
 */
package fenbefen.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import pageditems.PagedItems

class SympathyAnimatedContent(
    private val modifier: NestedScrollConnection,
    private val index: Int,
    private val colors: LazyGridState,
    private val sympathy: PagedItems,
    private val elevation: Float,
    private val isEnabled: Boolean,
    private val onChanged: (Any?, Any?) -> Unit,
    private val isVisibleState: MutableState<*>,
    private val isPressedState: MutableState<*>,
    private val onSelect: (Any?) -> Unit,
    private val onDismissed: () -> Unit,
    private val onRemove: (Any?) -> Unit,
    private val onAnimate: (Any?, Any?) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val gridModifier = Modifier.nestedScroll(modifier).fillMaxSize()
        // The same 12 dp is the gap between cells and the padding on the sides and top; with a 48
        // dp navigation bar, the bottom padding becomes 60 dp.
        val spacing = 12.dp
        // Keeps the last row clear of the bottom bar
        val bottomPadding = navigationBarHeight() + spacing
        // Keyed on every argument SympathyGridContent receives, so a changed callback rebuilds the
        // grid body, while an unchanged set reuses the same instance across recompositions.
        val content = remember(
            sympathy, elevation, isEnabled, onChanged, isVisibleState, isPressedState,
            onSelect, onDismissed, onRemove, onAnimate
        ) {
            SympathyGridContent(
                sympathy, elevation, isEnabled, onChanged, isVisibleState, isPressedState,
                onSelect, onDismissed, onRemove, onAnimate
            )
        }
        // index sets the column count, and colors supplies the grid's scroll state, so whoever
        // holds it can read or restore the position.
        LazyVerticalGrid(
            columns = GridCells.Fixed(index),
            modifier = gridModifier,
            state = colors,
            contentPadding = PaddingValues(spacing, spacing, spacing, bottomPadding),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            content = content
        )
    }
}
