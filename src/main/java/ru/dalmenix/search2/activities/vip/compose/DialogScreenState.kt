/*
 * Immutable dialog state: nullable title and button text plus a list of DialogItemModel items, all
 * defaulting to empty.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.runtime.Immutable

import ru.dalmenix.search2.activities.vip.model.DialogItemModel

@Immutable
data class DialogScreenState(
    val title: String? = "",
    val items: List<DialogItemModel> = listOf(),
    val btnOk: String? = ""
)
