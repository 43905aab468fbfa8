/*
 * Shows a string resource, resolved from its id, as text in the Material theme's body2 style.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun ServiceCardDescription(
    @StringRes descriptionId: Int
) {
    Text(
        text = stringResource(id = descriptionId),
        style = MaterialTheme.typography.body2
    )
}
