/*
 * Adapts two one-argument callbacks by kind. Kind 0 writes a Boolean into a MutableState, and any
 * other kind forwards a Country to the search view model as a SetCountry action.
 */
package app.screens2

import app.billing2.SearchMainFragment
import androidx.compose.runtime.MutableState
import app.search.AgeRangeEvents
import ru.dalmenix.search2.data.enums.Country

class ValueConsumer(
    val kind: Int,
    val target: Any
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val state = target as MutableState<Boolean>
                // A value that is not a Boolean fails this cast.
                state.setValue(value as Boolean)
            }
            else -> {
                val owner = target as SearchMainFragment
                val country = value as Country
                val viewModel = owner.getSearchViewModel()
                viewModel.onAction(AgeRangeEvents.AgeRangeEventsAction.SetCountry(country))
            }
        }
    }
}
