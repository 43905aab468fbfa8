/*
 * Draws a centered, clickable title for the currently selected directory. Tapping it launches a
 * coroutine that asks the view model to select the last active directory, with the helper's
 * sendFilesIfReady as the callback. FileRowContent lays out the title row and takes its text style
 * and color from the composition locals set here.
 */
package app.filebrowser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.applyCenteredLineHeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DirectoryListContent(
    val fragment: FilesSelectFragment,
    private val scope: CoroutineScope
) {

    @Composable
    fun composeDirectoryList() {
        Box(
            modifier = Modifier.fillMaxSize().padding(horizontal = 56.dp),
            contentAlignment = Alignment.Center
        ) {
            // Returning from the Box lambda leaves the padded Box empty, so nothing is shown when
            // there are no directories or none is selected.
            if (fragment.vm.directories().isEmpty()) return@Box
            val directory = fragment.vm.selectedDirectory() ?: return@Box
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .clip(AppTheme.shapes.buttonShape())
                    .clickable { launchSelect(scope, fragment) }
                    .padding(start = 24.dp, end = 18.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Text and Icon in FileRowContent.composeTitle set no style or tint of their
                // own, so they take the h6 style and title color provided here.
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.h6.applyCenteredLineHeight(),
                    LocalContentColor provides AppTheme.colors.titleColor()
                ) {
                    FileRowContent(directory, this@Row).composeTitle()
                }
            }
        }
    }

    /**
     * The click handler only launches the coroutine, so it returns at once while the view model
     * does the selection in the given scope.
     */
    private fun launchSelect(scope: CoroutineScope, fragment: FilesSelectFragment) = scope.launch {
        with(fragment) { vm.selectLastActiveDirectory(helper::sendFilesIfReady) }
    }
}
