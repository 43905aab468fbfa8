/*
 * Subscribes one ActionCollector to the view model's actions flow and suspends for as long as that
 * flow keeps emitting.
 */
package app.screen

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

suspend fun collectActions(
    scope: CoroutineScope,
    fragment: ServiceWriteMeFragment,
    host: SnackbarHostState
) {
    fragment.viewModel.actions.collect(
        ActionCollector(
            scope = scope,
            fragment = fragment,
            host = host
        )
    )
}
