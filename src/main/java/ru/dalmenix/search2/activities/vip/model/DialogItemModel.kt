/*
 * Inline value class giving a dialog item's text its own type.
 */
package ru.dalmenix.search2.activities.vip.model

import androidx.compose.runtime.Immutable

@JvmInline @Immutable value class DialogItemModel (val itemText: String)
