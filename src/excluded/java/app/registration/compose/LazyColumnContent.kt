/*
 * Function object that fills a LazyListScope with one RegistrationItemsContent per StepState. Each
 * entry gets the same click callback, and item keys come from ItemSelectHandler(1).
 */
package app.registration.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.settings.theme.ItemSelectHandler
import ru.dalmenix.search2.activities.registration2.RegistrationStep.StepState

private class LazyColumnContent(
    private val items: List<StepState>,
    private val onItemClick: (StepState) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.items(
            items,
            key = ItemSelectHandler(1),
        ) { item ->
            RegistrationItemsContent(item, onItemClick)
        }
    }
}
