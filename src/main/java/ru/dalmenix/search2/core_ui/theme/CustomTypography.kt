/*
 * Groups two text styles, for button and menu item labels, each defaulting to TextStyle.Default.
 */
package ru.dalmenix.search2.core_ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
data class CustomTypography(
    val buttonLabel: TextStyle = TextStyle.Default,
    val menuItemLabel: TextStyle = TextStyle.Default
)
