/*
 * Dialog state holding a title, items and OK-button label, empty by default.
 */
package vip.compose

import androidx.compose.runtime.Immutable
import ui.model.DialogItemModel

@Immutable
data class DialogScreenState(
    val title: String? = "",
    val items: List<DialogItemModel> = emptyList(),
    val btnOk: String? = ""
)
