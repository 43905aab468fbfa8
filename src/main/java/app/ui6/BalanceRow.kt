/*
 * Draws a 56 dp tall row with a title on the left and, when present, a coin count at the end,
 * optionally followed by a thin full-width divider. The row becomes clickable only when onClick is
 * non-null.
 */
package app.ui6

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.LocalAppTypography
import dividers.ThinDivider

@Composable
fun showBalanceRow(
    title: String,
    withDivider: Boolean,
    coins: Int?,
    onClick: (() -> Unit)?
) {
    val state = remember { mutableStateOf(false) }

    // With a null onClick no clickable modifier is attached, so the row gets no ripple and no
    // click semantics at all.
    val modifier = Modifier.fillMaxWidth().height(56.dp).let { if (onClick != null) it.clickable(onClick = onClick) else it }

    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f).padding(16.dp)) {
            Text(title, style = LocalAppTypography.current.body)
        }

        if (coins != null) {
            // Coins are shown with medium emphasis.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                Text(text = coins.toString())
            }
        }
    }

    // The divider is emitted as a sibling after the Row, not inside it, so where it lands depends
    // on the caller's layout.
    if (withDivider) {
        ThinDivider(modifier = Modifier.fillMaxWidth())
    }
}
