/*
 * Composable list item that shows only the items-add indicator.
 */
package app.screens2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import paging.ItemsAddIndicator

@Composable
internal fun LazyItemScope.FallbackItemContent() {
    ItemsAddIndicator()
}
