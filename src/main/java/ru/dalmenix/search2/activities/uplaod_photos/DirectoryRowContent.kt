/*
 * Draws one directory row inside the caller's RowScope: the directory name, its file count in
 * parentheses, a small gap and a menu icon.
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

import resources.ActionIds
import ru.dalmenix.search2.utils.u_file_system.UDirectory

class DirectoryRowContent(
    private val dir: UDirectory,
    private val row: RowScope
) {
    @Composable
    fun Content() {
        with(row) {
            // Weight with fill set to false lets a long name shrink and end in an ellipsis so the
            // count and icon stay visible, while a short name does not stretch.
            Text(
                text = dir.name,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                modifier = Modifier.weight(1f, fill = false)
            )

            // For example, a directory with 12 files shows " (12)" right after its name.
            Text(
                text = " (" + dir.filesCount + ")",
                maxLines = 1,
            )

            Spacer(Modifier.width(4.dp))

            // A null content description marks the icon as decorative for accessibility services.
            Icon(
                painter = painterResource(ActionIds.directoryMenuIcon),
                contentDescription = null,
            )
        }
    }
}
