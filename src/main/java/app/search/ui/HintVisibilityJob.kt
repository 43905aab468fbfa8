/*
 * Hides a shown hint 500 ms after the query becomes empty; if the job is cancelled during the
 * delay, the hint stays shown.
 */
package app.search.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class HintVisibilityJob(
    val query: String,
    val visible: MutableState<Boolean>,
) {
    suspend fun run() {
        if (visible.value && query.isEmpty()) {
            delay(500)
            visible.value = false
        }
    }
}
