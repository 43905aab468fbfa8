/*
 * Draws a padded box with centered content that shows a clickable row with the current directory's
 * name label, but only when the model has directories and a current directory. The class keeps the
 * fragment, whose model is read on each composition, and a coroutine scope that is passed to
 * curDirClick on a tap. Call must run inside a composition.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope

import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.core_ui.theme.verticalAlignment

internal class FilesSelectContent(
    private val fragment: FilesSelectFragment,
    private val scope: CoroutineScope
) {

    @Composable
    fun Call() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 56.dp,
                    vertical = 0.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            // Both checks gate the row. An empty dirsList hides it even when curDir is set, and
            // curDir is copied to a local so the null check holds for the uses below.
            if(fragment.model.dirsList.isNotEmpty()) {
                val curDir = fragment.model.curDir
                if(curDir != null) {
                    // Modifier order matters: clip before clickable bounds the ripple to the image
                    // shape, and padding after clickable keeps the padded area inside the click
                    // target.
                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .clip(shape = MainTheme.shapes.image)
                            .clickable { curDirClick(scope, fragment) }
                            .padding(
                                start = 24.dp,
                                end = 18.dp,
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Text inside the label inherits the h6 style after verticalAlignment() is
                        // applied.
                        CompositionLocalProvider(
                            LocalTextStyle provides MaterialTheme.typography.h6.verticalAlignment(),
                        ) {
                            // The label receives the Row's scope as its argument.
                            curDir.DirectoryNameLabel(this)
                        }
                    }
                }
            }
        }
    }
}
