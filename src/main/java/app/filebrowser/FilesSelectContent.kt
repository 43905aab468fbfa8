/*
 * Builds the file picker from FilesSelectFragment's view model, keeping only the directory-list
 * toggle and the two scroll states as local Compose state. Tapping the header swaps a directory
 * list for a three-column picture grid in one weighted slot above the button. Choosing a directory
 * hides the list before openDirectory runs, and tapping a picture calls toggleSelection. The
 * button sends selectedPaths as an ArrayList under RESULT_FILES with request key KEY_FILES_SELECT,
 * then closes through popOrFinish.
 */
package app.filebrowser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ru.dalmenix.search.R

/**
 * The picker's screen: the open directory's name, which switches to the list of directories, the
 * directory's pictures as a grid to pick from in order, and the button that hands the picked files
 * to the screen that asked for them and closes the picker.
 */
@Composable
internal fun FilesSelectContent(fragment: FilesSelectFragment) {
    val viewModel = fragment.viewModel
    // Kept across recompositions but not saved, so the grid shows again after the screen is
    // recreated.
    var showDirectories by remember { mutableStateOf(false) }
    // Both states live above the lazy containers, so each keeps its scroll position while the
    // other is shown in its place.
    val listState = rememberLazyListState()
    val gridState = rememberLazyGridState()

    Column(modifier = Modifier.fillMaxSize()) {
        // Read after the files, which openDirectory empties as it changes the directory.
        val files = viewModel.files
        val directory = viewModel.currentDirectory
        // No header is drawn until the view model has a current directory.
        if (directory != null) {
            Text(
                text = "${directory.name} (${directory.filesCount})",
                style = MaterialTheme.typography.h6,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showDirectories = !showDirectories }
                    .padding(horizontal = 20.dp, vertical = 14.dp),
            )
        }
        if (showDirectories) {
            // The weight gives the list or grid all height the header and button leave, keeping
            // the button at the bottom.
            LazyColumn(state = listState, modifier = Modifier.weight(1f)) {
                items(viewModel.directories) { item ->
                    fragment.DirItem(item, listState) {
                        // The list is hidden before openDirectory, so the grid returns showing the
                        // new directory.
                        showDirectories = false
                        viewModel.openDirectory(item.directory)
                    }
                }
            }
        } else {
            LazyVerticalGrid(columns = GridCells.Fixed(3), state = gridState, modifier = Modifier.weight(1f)) {
                // Cells index into the files read at the top of this composition.
                items(files.size) { index ->
                    val item = files[index]
                    fragment.FileItemSimpled(item, gridState) { viewModel.toggleSelection(item) }
                }
            }
        }
        // Disabled while nothing is selected, so an empty result is never sent.
        Button(
            enabled = viewModel.selectedFiles.isNotEmpty(),
            onClick = {
                fragment.metricaRepository.uploadPhotosClicked(viewModel.protocol)
                fragment.setFragmentResult(
                    "KEY_FILES_SELECT",
                    bundleOf("RESULT_FILES" to ArrayList(viewModel.selectedPaths))
                )
                fragment.popOrFinish()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            Text(stringResource(R.string.gallery_photo_selection_upload_photos))
        }
    }
}
