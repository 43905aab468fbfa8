/*
 * Immutable error-dialog state: nullable title and OK-button text, both defaulting to empty.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.runtime.Immutable

@Immutable
data class DialogErrorScreenState(
    val title: String? = "",
    val btnOk: String? = ""
)
