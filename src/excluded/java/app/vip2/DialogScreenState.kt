package app.vip2

import dialog.DialogItem

/**
 * State of a dialog screen: title, list items and OK button text.
 */
data class DialogScreenState(
    val title: String? = "",
    val items: List<DialogItem> = emptyList(),
    val btnOk: String? = ""
)
