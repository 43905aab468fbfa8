/*
 * Renders one lazy-list row as plain text, taken from the list at the row's index.
 */
package ru.dalmenix.search2.activities.call

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// ---------------------------------------------------------------------------
// Lazy list text item
// ---------------------------------------------------------------------------

@Composable
fun LazyItemScope.LazyListTextItem(
    index: Int,
    items: List<String>,
) {
    // Indexing throws if index is outside 0 until items.size, so the list must match the item
    // count the lazy list was given.
    Text(text = items[index])
}
