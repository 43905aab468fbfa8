/*
 * Shows a Compose screen for picking photo files from directories, hosted in a fragment. On every
 * resume the fragment passes the directory protocol and the selection limit from its arguments to
 * its view model. onCreateView builds the view as a FragmentLayout around FilesSelectContent, and
 * the private composables draw the pieces: file tiles that shrink slightly and show a numbered
 * badge when selected, and directory rows with a thumbnail, name and photo count. Thumbnails are
 * requested only while the grid or list is not scrolling, and each loaded image is kept per item.
 * Back presses go to an optional backHandler lambda.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import ru.dalmenix.search2.core_ui.components.AsyncPhoto
import ru.dalmenix.search2.core_ui.components.BitmapPhoto
import ru.dalmenix.search2.core_ui.data.DirItemVO
import ru.dalmenix.search2.core_ui.data.FileItemVO
import ru.dalmenix.search2.core_ui.fragments.ComposableFragment
import ru.dalmenix.search2.core_ui.fragments.NoToolbarFragment
import ru.dalmenix.search2.core_ui.layout.FragmentLayout
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.core_ui.theme.verticalAlignment
import ru.dalmenix.search2.utils.MetricaRepository

class FilesSelectFragment : ApplicationFragment(), ComposableFragment, NoToolbarFragment {
    private val model: FilesSelectViewModel by viewModels()

    private val metricaRepository by ServiceDelegate(MetricaRepository::class.java)

    /**
     * Lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    @ExperimentalMaterialApi
    lateinit var sheetState: ModalBottomSheetState

    /**
     * Optional back action; while it is null, onBackPressed reports the press as not handled.
     */
    private var backHandler: (() -> Unit)? = null

    override fun onBackPressed(): Boolean {
        // run on a set handler yields Unit and on null yields null, so this returns true exactly
        // when a handler exists and was invoked, and false otherwise.
        return backHandler?.run { this() } != null
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = content {
        // FragmentLayout receives the view model and wraps the screen content.
        FragmentLayout(model) {

            FilesSelectContent()
        }
    }

    override fun onResume() {
        super.onResume()

        backHandler?.run { this() }

        // requireArguments throws IllegalStateException when the fragment has no arguments;
        // missing keys fall back to android_fs and Int.MAX_VALUE, so an absent limit means
        // Int.MAX_VALUE, and checkParams runs again on each resume, not just once.
        requireArguments().run {
            val protocol = getString(ARG_PROTOCOL, "android_fs")
            val amountLimit = getInt(ARG_AMOUNT_LIMIT, Int.MAX_VALUE)
            model.checkParams(protocol, amountLimit)
        }
    }

    /**
     * Элемент списка файлов; фото из android_fs грузится по пути, остальные - через превью
     */
    @Composable
    private fun FileItem(data: FileItemVO, gridState: LazyGridState, action: () -> Unit) {
        // Keyed on data.number so selection is recomputed when the number changes; a number of 0
        // or less means unselected, e.g. number 3 gives selected true and a target scale of 0.95.
        val selected by remember(data.number) { mutableStateOf(data.number > 0) }
        // Animates between 1 and 0.95 instead of jumping, so a tile shrinks smoothly when
        // selected.
        val scale by animateFloatAsState(if (selected) 0.95f else 1f)

        Box(
            modifier = Modifier.pointerInput(Unit) {
                detectTapGestures(onTap = { action() })
            },
            contentAlignment = Alignment.TopEnd
        ) {
            val path = data.uFile.path
            if (path.protocol == "android_fs") {
                // loaded resets to false when data changes and becomes true in onSuccess; from
                // then on the path stays requested even if scrolling starts again.
                var loaded by remember(data) { mutableStateOf(false) }
                // пока список прокручивается, ещё не загруженное фото не запрашивается
                AsyncPhoto(
                    if (gridState.isScrollInProgress && !loaded) null else path.path,
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .scale(scale),
                    size = 256,
                    onSuccess = { loaded = true }
                )
            } else {
                var bitmap by remember(data) { mutableStateOf<ImageBitmap?>(null) }
                // The effect restarts whenever data or the scroll flag changes, so a stop in
                // scrolling starts the load, and the bitmap == null check keeps a tile that
                // already has its image from loading it again.
                LaunchedEffect(data, gridState.isScrollInProgress) {
                    if (!gridState.isScrollInProgress && bitmap == null) {
                        bitmap = model.loadThumbnail(path)
                    }
                }
                // Receives null until the thumbnail has been loaded.
                BitmapPhoto(
                    bitmap,
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .scale(scale)
                )
            }
            // Drawn after the photo inside a TopEnd-aligned Box, so the badge lies over the
            // photo's top-right corner.
            SelectedBadge(data.number)
        }
    }

    /**
     * Variant of FileItem that always loads the thumbnail through the view model, whatever the
     * protocol, and runs the same action on both click and long click.
     */
    @Composable
    private fun FileItemSimpled(data: FileItemVO, gridState: LazyGridState, action: () -> Unit) {
        val selected by remember(data.number) { mutableStateOf(data.number > 0) }
        val scale by animateFloatAsState(if (selected) 0.95f else 1f)

        Box(
            modifier = Modifier.combinedClickable(onLongClick = action, onClick = action),
            contentAlignment = Alignment.TopEnd
        ) {
            var bitmap by remember(data) { mutableStateOf<ImageBitmap?>(null) }
            // Same rule as in FileItem: load once per item, only after scrolling has stopped.
            LaunchedEffect(data, gridState.isScrollInProgress) {
                if (!gridState.isScrollInProgress && bitmap == null) {
                    bitmap = model.loadThumbnail(data.uFile.path)
                }
            }
            BitmapPhoto(
                bitmap,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .scale(scale)
            )
            SelectedBadge(data.number)
        }
    }

    /**
     * Row for one directory: a thumbnail of the directory path, its name and photo count, then a
     * go-to icon; clicking anywhere on the padded row runs action.
     */
    @Composable
    private fun DirItem(data: DirItemVO, listState: LazyListState, action: () -> Unit) {
        Row(
            modifier = Modifier
                .clickable(onClick = action)
                .padding(horizontal = 20.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val path = data.uDir.path
            var bitmap by remember(data) { mutableStateOf<ImageBitmap?>(null) }
            // The thumbnail waits for the list to stop scrolling and is fetched only while no
            // bitmap is held for this item.
            LaunchedEffect(data, listState.isScrollInProgress) {
                if (!listState.isScrollInProgress && bitmap == null) {
                    bitmap = model.loadThumbnail(path)
                }
            }
            BitmapPhoto(
                bitmap,
                Modifier
                    .size(64.dp)
                    .clip(MainTheme.shapes.image)
            )

            // weight(1f) gives the text column all leftover width, so the icon stays at the row's
            // end and long names are cut with an ellipsis.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 14.dp)
            ) {
                // The name is asserted non-null; a directory without a name throws
                // NullPointerException here.
                Text(
                    data.uDir.name!!,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.h6.copy(fontSize = 18.sp).verticalAlignment()
                )
                Spacer(Modifier.height(4.dp))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    // filesCount is both the plural selector and the format argument, so a count
                    // of 5 picks the plural form for 5 and inserts 5 into it.
                    Text(
                        resources.getQuantityString(
                            R.plurals.plurals_photo,
                            data.uDir.filesCount,
                            data.uDir.filesCount
                        ),
                        maxLines = 1,
                        style = MaterialTheme.typography.subtitle2.verticalAlignment()
                    )
                }
            }

            Icon(
                painterResource(R.drawable.ic_goto),
                null,
                tint = MaterialTheme.colors.primary
            )
        }
    }

    /**
     * Кружок с номером выбранного файла; пустой, если файл не выбран
     */
    @Composable
    private fun SelectedBadge(number: Int, offset: Dp = 6.dp) {
        // offset(-offset, offset) moves the 20 dp circle left and down by 6 dp, pulling it inside
        // the corner; unselected files get a transparent fill with a 2 dp white border, which
        // leaves an empty ring.
        Surface(
            modifier = Modifier
                .size(20.dp)
                .offset(-offset, offset),
            shape = CircleShape,
            color = if (number > 0) colorResource(R.color.button_bg_primary) else Color.Transparent,
            contentColor = Color.White,
            border = BorderStroke(2.dp, Color.White)
        ) {
            Box(contentAlignment = Alignment.Center) {
                // Only positive numbers are printed, matching the filled colour chosen above.
                if (number > 0) {
                    Text(number.toString(), style = MaterialTheme.typography.caption)
                }
            }
        }
    }

    /**
     * onResume reads ARG_PROTOCOL and ARG_AMOUNT_LIMIT from the arguments, defaulting to
     * android_fs and Int.MAX_VALUE.
     */
    companion object {

        /**
         * Используемый протожол директорий с файлами
         */
        const val ARG_PROTOCOL = "ARG_PROTOCOL"

        /**
         * Указывает на лимит выбираемых файлов
         */
        const val ARG_AMOUNT_LIMIT = "ARG_AMOUNT_LIMIT"

        /**
         * Ключ, нужный для возврата результата
         */
        const val KEY_FILES_SELECT = "KEY_FILES_SELECT"

        /**
         * Поле с результатом выбора
         */
        const val RESULT_FILES = "RESULT_FILES"
    }
}
