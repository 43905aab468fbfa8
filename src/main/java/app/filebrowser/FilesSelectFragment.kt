/*
 * Shows a Compose screen for browsing directories and picking files, with all data coming from a
 * FileBrowserViewModel scoped to this fragment. onCreateView hands the fragment itself to
 * FilesSelectContent inside FragmentLayout, and that content renders rows with DirItem and grid
 * cells with FileItemSimpled. Both item composables fetch previews through viewModel.loadPreview
 * only while their list or grid is not scrolling. onResume reads the protocol and amount limit
 * from the arguments and calls loadRoot each time the fragment resumes.
 */
package app.filebrowser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.material.Text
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
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.LocalContentAlpha
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content

import app.base.DirectoryItem
import app.base.FileItemVO as FileItem
import ru.dalmenix.search2.core_ui.fragments.ComposableFragment
import ru.dalmenix.search2.core_ui.fragments.NoToolbarFragment
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import ru.dalmenix.search2.core_ui.components.BitmapPhoto
import app.theme.AppTheme
import app.theme.applyCenteredLineHeight
import resources.DimenIds
import resources.PluralRes
import resources.ResourceIds
import ui.layout.FragmentLayout

import ru.dalmenix.search2.utils.MetricaRepository

class FilesSelectFragment : ApplicationFragment(), ComposableFragment, NoToolbarFragment {
    internal val viewModel by viewModels<FileBrowserViewModel>()
    internal val metricaRepository by ServiceDelegate(MetricaRepository::class.java)
    private var onDismiss: (() -> Unit)? = null
    /**
     * lateinit, so reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sheetState: ModalBottomSheetState

    /**
     * Reports the back press as handled only when an onDismiss callback is set, after running it.
     * With no callback it returns false.
     */
    override fun handleBackPressed(): Boolean {
        return onDismiss?.let { dismiss ->
            dismiss()
            true
        } ?: false
    }

    @Composable
    internal fun DirItem(item: DirectoryItem, state: LazyListState, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val path = item.asDirItem().path
            // Keyed on item, so a slot that is reused for another directory starts again from a
            // null thumbnail instead of showing the previous preview.
            var thumbnail by remember(item) { mutableStateOf<ImageBitmap?>(null) }

            // Thumbnails are loaded once scrolling has stopped
            LaunchedEffect(item, state.isScrollInProgress) {
                if (!state.isScrollInProgress) {
                    thumbnail = viewModel.loadPreview(path)
                }
            }

            BitmapPhoto(
                bitmap = thumbnail,
                modifier = Modifier
                    .size(64.dp)
                    .clip(AppTheme.shapes.largeBorder),
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 14.dp)
            ) {
                Text(
                    text = item.asDirItem().name,
                    style = MaterialTheme.typography.h6.copy(fontSize = 18.sp).applyCenteredLineHeight(),
                    maxLines = 1,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.height(4.dp))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    // filesCount is passed twice: first to choose the plural form, then as the
                    // format argument. For example, 1 selects the singular form, which is then
                    // filled with "1".
                    Text(
                        text = resources.getQuantityString(
                            PluralRes.files_count,
                            item.asDirItem().filesCount,
                            item.asDirItem().filesCount
                        ),
                        style = MaterialTheme.typography.subtitle2.applyCenteredLineHeight(),
                        maxLines = 1,
                    )
                }
            }
            Icon(
                painter = painterResource(id = ResourceIds.ic_dir_item),
                contentDescription = null,
                tint = MaterialTheme.colors.primary
            )
        }
    }

    @Composable
    internal fun FileItemSimpled(item: FileItem, state: LazyGridState, onClick: () -> Unit) {
        val number = item.number.intValue
        // number is the item's position in the selection order, so any value above 0 means the
        // file is selected.
        val pressed by remember(number) { derivedStateOf { number > 0 } }
        // Animates the cell from 1 to 0.95 when it becomes selected and back to 1 when it is
        // deselected, giving a pressed-in look.
        val scale by animateFloatAsState(if (pressed) 0.95f else 1f)
        Box(
            modifier = Modifier.combinedClickable(onClick = onClick, onLongClick = onClick),
            contentAlignment = Alignment.TopEnd
        ) {
            var thumbnail by remember(item) { mutableStateOf<ImageBitmap?>(null) }

            // Thumbnails are loaded once scrolling has stopped
            LaunchedEffect(item, state.isScrollInProgress) {
                if (!state.isScrollInProgress) {
                    thumbnail = viewModel.loadPreview(item.uFile.path)
                }
            }

            BitmapPhoto(
                bitmap = thumbnail,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .scale(scale),
            )
            // Drawn last inside a TopEnd-aligned Box, so the badge sits over the preview's
            // top-right corner.
            SelectedBadge(number)
        }
    }

    @Composable
    private fun SelectedBadge(number: Int, offset: Dp = 6.dp) {
        Surface(
            modifier = Modifier
                .size(20.dp)
                .offset(x = -offset, y = offset),
            shape = CircleShape,
            color = if (number > 0) colorResource(DimenIds.selected_badge) else Color.Transparent,
            contentColor = Color.White,
            border = BorderStroke(2.dp, Color.White),
        ) {
            if (number > 0) {
                Box(contentAlignment = Alignment.Center) {
                    Text(text = number.toString(), fontSize = 12.sp)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return content {
            FragmentLayout(viewModel) {
                FilesSelectContent(this@FilesSelectFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs any pending dismiss callback before the root is reloaded.
        onDismiss?.invoke()
        // requireArguments throws if the fragment was created without an arguments bundle.
        requireArguments().apply {
            // Missing arguments fall back to the "android_fs" protocol and an Int.MAX_VALUE limit.
            // Since this runs on every resume, returning to the screen loads the root again.
            val protocol = getString("ARG_PROTOCOL", "android_fs")
            viewModel.loadRoot(protocol, getInt("ARG_AMOUNT_LIMIT", Int.MAX_VALUE))
        }
    }

    companion object
}
