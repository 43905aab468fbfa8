/*
 * Shows one item as a chip that animates in and out with visible and hands that same item back to
 * onItemSelected when tapped.
 */
package app.search.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import ru.dalmenix.search2.data.IdNameData

@Composable
internal fun LastSelectedChip(
    visible: Boolean,
    item: IdNameData,
    onItemSelected: (IdNameData) -> Unit
) {
    AnimatedVisibility(visible = visible) {
        CityChip(
            text = item.name,
            onClick = { onItemSelected(item) }
        )
    }
}
