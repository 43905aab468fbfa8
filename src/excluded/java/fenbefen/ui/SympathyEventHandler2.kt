/*
 * Passes one selected value to a target chosen by kind. Kind 0 hands a user id to an optional
 * callback, kind 1 sends a chosen city to the city filter view model, and any other kind resets
 * the search tab titles with a country name.
 */
package fenbefen.ui

import cityfilter.CityFilterFragment
import citystate.CityFilterViewModel
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.IdNameData
import app.comments.binding.SearchResultsFragment

class SympathyEventHandler2(
    private val kind: Int,
    private val target: Any?
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(value: Any?) {
        when (this.kind) {
            0 -> {
                // A null handler skips the call, but value must still be a non-null Long or the
                // cast throws.
                val handler = this.target as ((Long) -> Unit)?
                val userId = value as Long
                handler?.invoke(userId)
            }

            1 -> {
                val fragment = this.target as CityFilterFragment
                val city = value as IdNameData
                fragment.viewModel.onEvent(CityFilterViewModel.Event.CitySelected(city))
            }

            else -> {
                val fragment = this.target as SearchResultsFragment
                val country = value as String?
                fragment.tabLayout?.setTitles(
                    fragment.viewModel.regionTitle.value as String? ?: "",
                    country ?: "",
                    fragment.getString(R.string.search_results_near_tab)
                )
            }
        }
    }
}
