/*
 * Holds the colors a button uses for its content and background in normal, active and disabled
 * states, all defaulting to Color.Unspecified.
 */
package ru.dalmenix.search2.core_ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ButtonColors(
    val content: Color = Color.Unspecified,
    val contentActive: Color = Color.Unspecified,
    val contentDisabled: Color = Color.Unspecified,
    val background: Color = Color.Unspecified,
    val backgroundActive: Color = Color.Unspecified,
    val backgroundDisabled: Color = Color.Unspecified
)
