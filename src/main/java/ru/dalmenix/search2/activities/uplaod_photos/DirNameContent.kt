/*
 * Draws a directory label inside a caller's row: the name, its file count in parentheses, a small
 * gap and a drop-down arrow.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import ru.dalmenix.search2.utils.u_file_system.UDirectory

private class DirNameContent(val dir: UDirectory, private val scope: RowScope) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the name is weighted, so a long name shrinks and ends in an ellipsis while the
        // count and arrow keep their width; fill false lets a short name use just its own width.
        Text(dir.name, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1, modifier = scope.run {
            Modifier.weight(1f, false)
        })
        Text(" (" + dir.filesCount + ")", maxLines = 1)
        Spacer(Modifier.width(4.dp))
        Icon(painterResource(R.drawable.ic_arrow_drop_down_20dp), null)
    }
}
