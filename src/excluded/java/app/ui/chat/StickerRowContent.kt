/*
 * Supplies a lazy row of panel tabs. Each time it runs, it reads the current panel list from the
 * shared state and emits one StickerTab per panel. Each tab gets the pager state, the coroutine
 * scope and the shared state.
 */
package app.ui.chat

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class StickerRowContent(
    private val stickerState: MutableState<List<StickerPanelItem>>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val items = stickerState.value
        // The key function is one StickerPanelKey built with 0 and applied to every panel.
        listScope.items(items, key = StickerPanelKey(0)) { item ->
            StickerTab(item, pagerState, scope, stickerState)
        }
    }
}
