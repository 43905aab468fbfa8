/*
 * Reads the focus state when run and passes it to the focus callback.
 */
package app.search.ui

import app.runtime.f2_2

internal class CityFocusNotifier(
    private val focusCallback: (Boolean) -> Unit,
    private val focusState: f2_2<Boolean>,
) {
    suspend fun execute() {
        focusCallback(focusState.value)
    }
}
