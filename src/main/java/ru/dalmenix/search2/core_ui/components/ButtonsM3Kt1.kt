/*
 * Empty composable lambda with a RowScope receiver; invoking it emits no content.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val buttonsM3Lambda1: @Composable() RowScope.() -> Unit = {
}
