/*
 * Bundles a dialog state with confirm and dismiss callbacks, and renders the VIP alert dialog from
 * them when the instance is called.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.runtime.Composable

internal class VipAlertDialogContent(
    private val state: DialogScreenState,
    private val onClick: () -> Unit,
    private val onDismissClick: () -> Unit,
) {
    /**
     * Being composable, calling the instance like a function works only inside composition.
     */
    @Composable
    operator fun invoke() {
        VipAlertDialog(state, onClick, onDismissClick)
    }
}
