/*
 * Stores a string resource id in an object that can be passed anywhere a composable lambda is
 * expected.
 */
package ru.dalmenix.search2.presentation.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class ServiceCardDescription(private val descriptionId: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The id is turned into text only when invoked during composition, and the text is drawn
        // in body2 style.
        Text(
            text = stringResource(descriptionId),
            style = MaterialTheme.typography.body2
        )
    }
}
