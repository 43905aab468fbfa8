/*
 * Lays out a directory title inside the caller's row: the name on one line, the file count in
 * parentheses, a 4 dp gap and a picker icon.
 */
package app.filebrowser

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
import resources.ResourceIds
import ru.dalmenix.search2.utils.u_file_system.UDirectory

class FileRowContent(
    private val directory: UDirectory,
    private val scope: RowScope,
) {
    @Composable
    fun composeTitle() = with(scope) {
        Text(
            text = directory.name,
            modifier = Modifier.weight(1f, fill = false),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        Text(
            text = " (${directory.filesCount})",
            maxLines = 1
        )
        Spacer(Modifier.width(4.dp))
        Icon(painterResource(ResourceIds.directoryPickerIcon), contentDescription = null)
    }
}
