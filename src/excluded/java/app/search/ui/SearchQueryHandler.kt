/*
 * Forwards a query to onQueryChanged only while both isLoading and isFocused are false. Otherwise
 * the query is dropped.
 */
package app.search.ui

import app.runtime.f2_2

internal class SearchQueryHandler(
    private val onQueryChanged: (String) -> Unit,
    private val isLoading: f2_2<Boolean>,
    private val isFocused: f2_2<Boolean>,
) : (String) -> Unit {
    override fun invoke(query: String) {
        if (!isLoading.value && !isFocused.value) {
            onQueryChanged(query)
        }
    }
}
