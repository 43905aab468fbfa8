/*
 * Shows a directory list and a file grid in Compose, and each row or cell loads its preview
 * through the shared FilesViewModel once scrolling stops. Selected file cells shrink slightly and
 * show a count badge. On resume the fragment reads its arguments, swaps the file system when the
 * protocol changes and starts a load if no directory is set. The composed content creates the
 * bottom sheet state and shows the sheet once. Back presses go to backHandler while it is set.
 */
package app.directory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.fragment.ApplicationFragment
import app.composables.ComposeBackHandler
import app.composables.ComposeHost
import app.files.DirItem
import app.files.FileItem
import app.billing.ui.PlanLaunchAction
import app.links.LazyService
import app.loading.PhotoImage
import app.theme.LocalAppColors
import app.theme.LocalAppShapes
import app.theme.withDefaultTextStyle
import app.util.Spacer
import ru.dalmenix.search.R
import ru.dalmenix.search2.utils.MetricaRepository

class FilesSelectFragment : ApplicationFragment(), ComposeBackHandler, ComposeHost {
    /**
     * Fragment-scoped view model, also used by DirectorySelectAction, which sets its directory and
     * reloads it.
     */
    val viewModel by viewModels<FilesViewModel>()
    private val metricaRepository: MetricaRepository by LazyService(MetricaRepository::class.java)
    /**
     * Not assigned in this class; while non-null, back presses and directory selection both invoke
     * it.
     */
    var backHandler: PlanLaunchAction? = null
    /**
     * Assigned during composition in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sheetState: ModalBottomSheetState

    /**
     * Returns true after invoking backHandler, or false when it is null.
     */
    override fun handleBackPressed(): Boolean {
        backHandler?.let {
            it()
            return true
        } ?: return false
    }

    @Composable
    fun renderDirItem(item: DirItem, listState: LazyListState, onClick: () -> Unit) {
        val path = item.directory.path
        // Keyed on item, so a row reused for another item starts with no preview instead of the
        // previous image.
        var previewSource: ImageBitmap? by remember(item) {
            mutableStateOf(null)
        }
        // Previews are not loaded while the list is scrolling; a random delay spreads the loads out.
        LaunchedEffect(item, listState.isScrollInProgress) {
            // The scroll flag is an effect key, so starting a scroll cancels a pending delay or
            // load, and stopping it starts the load again.
            if (listState.isScrollInProgress) return@LaunchedEffect
            // The range is inclusive, so each row waits between 50 and 150 ms before asking for
            // its preview.
            val delay = (50..150).random().toLong()
            delay(delay)
            val source = viewModel.loadPreview(path)
            previewSource = source
        }
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PhotoImage(previewSource,
                Modifier
                    .size(64.dp)
                    .clip(LocalAppShapes.current.imageShape))
            // Weight 1 gives this column all the width left after the 64 dp preview and the
            // trailing icon, so long names end in an ellipsis instead of pushing the icon out.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 14.dp),
            ) {
                val title = item.directory.name
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.15.sp,
                        lineHeight = 24.sp,
                    ).withDefaultTextStyle()
                )
                Spacer(Modifier.height(4.dp))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(
                        text = item.directory.path.toString(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            Icon(
                painterResource(R.drawable.ic_goto), null,
                tint = LocalAppColors.current.iconTint,
            )
        }
    }

    @Composable
    fun renderFileItem(item: FileItem, state: LazyGridState, onClick: () -> Unit) {
        val path = item.file.path
        // Count of selections for this file; zero leaves the cell at full size and the badge
        // empty.
        val amount = item.selection.count()
        var previewSource: ImageBitmap? by remember(item) {
            mutableStateOf(null)
        }
        // Unlike directory rows, there is no random delay: the load runs as soon as the grid stops
        // scrolling.
        LaunchedEffect(item, state.isScrollInProgress) {
            if (state.isScrollInProgress) return@LaunchedEffect
            val source = viewModel.loadPreview(path)
            previewSource = source
        }
        // Recomputed only when amount changes; true when the file has at least one selection.
        val checkAmount by remember(amount) {
            derivedStateOf { amount > 0 }
        }
        // Selected cells animate to 95% size and unselected cells back to 100%.
        val scale by animateFloatAsState(
            targetValue = if (checkAmount) {
                0.95f
            } else {
                1.0f
            },
        )
        // Tap and long press both run the caller's onClick; TopEnd puts the badge over the image's
        // upper-right corner.
        Box(modifier = Modifier
            .combinedClickable(onLongClick = onClick, onClick = onClick), contentAlignment = Alignment.TopEnd) {
            PhotoImage(previewSource,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .scale(scale))
            renderSelectionBadge(amount)
        }
    }

    /**
     * Draws a 20 dp circle moved left and down by offset, 6 dp each by default, so it sits inside
     * the top-right corner.
     */
    @Composable
    fun renderSelectionBadge(amount: Int, offset: Dp = 6.dp) {
        Surface(
            modifier = Modifier
                .size(20.dp)
                .offset(-offset, offset),
            shape = CircleShape,
            color = if (amount > 0) {
                colorResource(R.color.button_bg_primary)
            } else {
                Color.Transparent
            },
            contentColor = Color.White,
            border = BorderStroke(2.dp, Color.White),
        ) {
            if (amount > 0) {
                Text(
                    text = amount.toString(),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return content {
            // Starts hidden and is assigned here so the effect below can read it through the
            // fragment.
            sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            // Keyed on Unit, so the sheet is shown once when this content first enters
            // composition, not on each recomposition.
            LaunchedEffect(Unit) {
                SheetShowCoroutine(this@FilesSelectFragment)()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // requireArguments throws when the fragment was created without arguments.
        val args = requireArguments()
        with(viewModel) {
            // The protocol falls back to android_fs and the limit to Int.MAX_VALUE when the keys
            // are absent.
            val protocol = args.getString("ARG_PROTOCOL", "android_fs")
            val amount = args.getInt("ARG_AMOUNT_LIMIT", Int.MAX_VALUE)
            // currentPath holds the last protocol; a change replaces the file system and clears
            // directory so that a load starts below. With the same protocol, the loaded directory
            // is kept across resumes.
            if (currentPath != protocol) {
                currentPath = protocol
                fileSystem = fileSystemProvider.getFileSystem(protocol)
                directory = null
            }
            // Written on every resume, even when nothing is reloaded.
            selectedIndex = amount
            // Loads only when no directory is set, for example on the first resume or after a
            // protocol change.
            if (directory == null) {
                viewModelScope.launch {
                    loadDirectory()
                }
            }
        }
    }
}
