/*
 * Draws the Material outlined border for a text area by handing the caller's enabled and error
 * flags, colors, shape and interaction source straight to the library's border box.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable

// Border of the outlined text area, drawn with the default border thicknesses
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun OutlinedTextAreaBorder(
    enabled: Boolean,
    isError: Boolean,
    interactionSource: MutableInteractionSource,
    colors: TextFieldColors,
    shape: RoundedCornerShape
) {
    // BorderBox reads focus from interactionSource, so passing the text field's own source lets
    // the border follow that field's focus.
    TextFieldDefaults.BorderBox(
        enabled = enabled,
        isError = isError,
        interactionSource = interactionSource,
        colors = colors,
        shape = shape
    )
}
