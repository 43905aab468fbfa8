/*
 * Chooses the VIP screen body from the loading state. It shows a skeleton while loading and the
 * full content with a capped font scale once loading completes. On failure it draws nothing and
 * only runs a side effect that reports parsed error details; other states also draw nothing.
 */
package app.vip2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.utils.LoadingState
import app.vip.VipViewModel

/**
 * VipLoadingContent handles displaying different states based on loading result.
 */
class VipLoadingContent(
    private val state: VipScreenState,
    private val showFooter: Boolean,
    private val onPlanSelected: (Subscription) -> Unit,
    private val viewModel: VipViewModel,
    private val onRetry: () -> Unit,
    private val dialogState: State<Any?>,
    private val errorHandler: (String, String) -> Unit
) {

    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        // Binding state.loading to currentState lets the Failed branch read lastResult through the
        // smart cast.
        when (val currentState = state.loading) {
            is LoadingState.InProgress -> {
                VipScreen()
            }
            is LoadingState.Completed -> {
                VipDensityScaler {
                    // The content object is built anew and invoked on each recomposition of this
                    // branch.
                    VipCompletedContent(state, showFooter, onPlanSelected, viewModel, onRetry, dialogState)()
                }
            }
            is LoadingState.Failed -> {
                // Error details come as "first;second", reported once per Failed state
                LaunchedEffect(currentState) {
                    val marker = currentState.lastResult.details
                    if (marker != null) {
                        val parts = marker.split(";")
                        // Given details "a;b", this calls errorHandler("a", "b"). Given "a;b;c", a
                        // string without a semicolon, or null details, it makes no call.
                        if (parts.size == 2) {
                            errorHandler(parts[0], parts[1])
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
