/*
 * Makes a modifier clickable and reports it to accessibility services as a button.
 */
package app.menubar2

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

fun Modifier.withClick(onClick: () -> Unit): Modifier =
    clickable(role = Role.Button, onClick = onClick)
