/*
 * Dispatches Dismiss only when the ads state is Loaded; with Idle or any other state, run has no
 * effect.
 */
package app.sympathy3

import app.search.options.AdsLoadState
import app.search.options.SympathyAction

internal class SympathyNavigationEffect(
    private val state: AdsLoadState,
    private val onAction: (SympathyAction) -> Unit
) {
    fun run() {
        if (state is AdsLoadState.Loaded) {
            onAction(SympathyAction.Dismiss)
        }
    }
}
