/*
 * Renders the string at the given index as text; an index outside the list throws.
 */
package app.call.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class ListItemContent(private val list: List<String>) {
    @Composable
    operator fun invoke(
        index: Int
    ) {
        Text(list[index])
    }
}
