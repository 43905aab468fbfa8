package app.sympathy3

import sympathymodel.SettingsEvent
import app.billing2.SearchMainFragment
import agerange.AgeRangeEvents
import agerange.AgeRangeKey

/**
 * Callback that dispatches on [kind]: 0 forwards a Long as
 * `SettingsEvent.Selected`, any other value sends the key as an
 * age range select action.
 */
class ClickHandlerFunction(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Only kind 0 selects the settings branch. Every other value, including negatives, takes
        // the age range branch.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (SettingsEvent) -> Unit
                // p1 must be a boxed Long; a null or other type throws ClassCastException here.
                callback(SettingsEvent.Selected(p1 as Long))
            }
            else -> {
                // target must be a SearchMainFragment and p1 an AgeRangeKey, or the cast throws.
                val fragment = target as SearchMainFragment
                val key = p1 as AgeRangeKey
                fragment.searchViewModel.send(AgeRangeEvents.Action.Select(key))
            }
        }
    }
}
