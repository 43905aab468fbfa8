/*
 * Composable list item that shows the items-add indicator, like FallbackItemContent;
 * placeholderContent wraps it.
 */
package app.screens2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import paging.ItemsAddIndicator

@Composable
internal fun LazyItemScope.PlaceholderItemContent() {
    ItemsAddIndicator()
}
