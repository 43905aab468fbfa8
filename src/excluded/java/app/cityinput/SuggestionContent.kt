/*
 * Shows suggested items as wrapping CloseButton chips inside an elevated full-width card, each
 * labelled with the item's name. Picking one hands that item back to the caller.
 */
package app.cityinput

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.data.IdNameData

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SuggestionContent(items: List<IdNameData>, onItemSelected: (IdNameData) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = 8.dp
    ) {
        FlowRow {
            items.forEach {
                // Each lambda captures its own item, so a click reports exactly that entry. An
                // empty list leaves an empty card.
                CloseButton(
                    text = it.name,
                    onClick = { onItemSelected(it) }
                )
            }
        }
    }
}
