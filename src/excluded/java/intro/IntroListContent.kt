/*
 * Fills a lazy list with the paged intro themes, framed by the shared header and footer only when
 * at least one item is loaded.
 */
package intro

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey

import ru.dalmenix.search2.data.IntroTheme

class IntroListContent(
    val items: LazyPagingItems<IntroTheme>,
    val onThemeSelected: Function1<*, *>,
    val onSkip: Function2<*, *, *>,
    val onContinue: Function2<*, *, *>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        if (items.itemCount > 0) {
            scope.item(content = IntroComposables.headerContent)
        }
        val count = items.itemCount
        val keySelector = ThemeIdSelector()
        // Keys items by theme id so that rows keep their state when pages load or items move.
        val key = items.itemKey(keySelector)
        val introThemeItems = IntroThemeItems(items, onThemeSelected, onSkip, onContinue)
        // Each row is rendered by IntroThemeItems, which forwards the three callbacks.
        val custom = composableLambdaInstance(24420087, true, introThemeItems)
        scope.items(count, key, itemContent = custom)
        if (items.itemCount > 0) {
            scope.item(content = IntroComposables.footerContent)
        }
    }
}
