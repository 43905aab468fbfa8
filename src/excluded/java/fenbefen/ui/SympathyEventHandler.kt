/*
 * A function handler for dialog callbacks: each action launches a coroutine in the given scope
 * running a SympathyRefreshEffect built from the store and that action.
 */
package fenbefen.ui

import app.cache.DialogCallbackAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.SympathyData

class SympathyEventHandler(
    val scope: CoroutineScope,
    val store: Store<SympathyData, FenbefenEvent>
) : (DialogCallbackAction) -> Unit {

    override fun invoke(action: DialogCallbackAction) {
        scope.launch(block = SympathyRefreshEffect(store, action))
    }
}
