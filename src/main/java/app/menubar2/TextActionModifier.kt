/*
 * Turns a modifier into a clickable button, with the given text as its accessibility click label.
 */
package app.menubar2

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

fun Modifier.withTextAction(text: String?, onClick: () -> Unit): Modifier =
    clickable(onClickLabel = text, role = Role.Button, onClick = onClick)
