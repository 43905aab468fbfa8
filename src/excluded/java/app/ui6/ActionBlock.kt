/*
 * Renders a sticker row as an outlined button labelled with its toString text; clicking it only
 * invokes the optional dismiss callback.
 */
package app.ui6

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.model.StickerRow

@Composable
fun showActionBlock(data: StickerRow, onDismiss: (() -> Unit)? = null) {
    val padding = PaddingValues(start = 20.dp, top = 4.dp, end = 24.dp, bottom = 4.dp)

    // Keyed on both arguments so a new callback replaces the captured one; a null callback makes
    // the click do nothing.
    val onClick: () -> Unit = remember(data, onDismiss) {
        {
            onDismiss?.invoke()
        }
    }

    OutlinedButton(onClick = onClick, contentPadding = padding) {
        Text(text = data.toString())
    }
}
