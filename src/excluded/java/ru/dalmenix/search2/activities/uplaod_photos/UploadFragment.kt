/*
 * Runs a photo upload screen that gathers photos from the camera, device storage or two remote
 * file systems and hands them to UploadPhotosViewModel with the album id from the arguments. Each
 * source is a chain of activity-result launchers or authorizeClient calls. Their results come back
 * through the launcher callbacks, onActivityResult and the fragment-result listeners registered in
 * onCreate, and end in viewModel.addFiles. The Compose UI reads the view model's items and
 * processProgress. A non-negative progress shows the progress screen, and otherwise
 * calculateUploadState picks one of four layouts for the file screen. Back presses are consumed
 * while processing runs, and edited PhotoData returning from the editor is pushed back into the
 * view model.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import be.d_2
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.application.BaseFragment
import app.fragment.ToolBarAction
import ru.dalmenix.search2.activities.permissions.PhotoCameraPermissionActivity
import ru.dalmenix.search2.activities.permissions.PhotoSdCardPermissionActivity
import ru.dalmenix.search2.dao.OwnerProfileProvider
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.presentation.fragments.BackPressHandler
import ru.dalmenix.search2.presentation.fragments.ComposableFragment
import ru.dalmenix.search2.presentation.ui.DialogType
import ru.dalmenix.search2.presentation.ui.DialogVO
import ru.dalmenix.search2.presentation.ui.ToolBar
import ru.dalmenix.search2.presentation.ui.ViewModelScreen
import ru.dalmenix.search2.presentation.ui.themedTextStyle
import ru.dalmenix.search2.presentation.ui.components.ButtonSize
import ru.dalmenix.search2.presentation.ui.components.ButtonStyle
import ru.dalmenix.search2.presentation.ui.components.IconButtonM3
import ru.dalmenix.search2.presentation.ui.components.PhotoPreview
import ru.dalmenix.search2.presentation.ui.components.TextButtonM3
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.u_file_system.UAndroidFileSystem
import ru.dalmenix.search2.utils.u_file_system.UFile
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider

/**
 * Fragment that hosts Compose content through ComposableFragment and takes part in back handling
 * through BackPressHandler, whose onBackPressed result tells the caller whether the press was
 * consumed.
 */
class UploadFragment : BaseFragment(), ComposableFragment, BackPressHandler {
    /**
     * The four service fields are resolved by ServiceDelegate from the class passed in, and are
     * only touched from callbacks and UI events after the fragment exists.
     */
    private val ownerProfileProvider by ServiceDelegate(OwnerProfileProvider::class.java)

    private val uFileSystemProvider by ServiceDelegate(UFileSystemProvider::class.java)

    private val uAndroidFileSystem by ServiceDelegate(UAndroidFileSystem::class.java)

    private val transitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * Read lazily, so the arguments are only required on first use, and it defaults to 0 when the
     * key is absent. The value 0 selects the strict agreement text on the start layout, and the
     * value is passed unchanged to every addFiles call.
     */
    private val albumId by lazy {
        requireArguments().getLong("ARG_ALBUM_ID", 0L)
    }

    /**
     * Fragment-scoped view model that holds the item list, progress counters and the camera target
     * file across the launcher callbacks below.
     */
    private val viewModel by viewModels<UploadPhotosViewModel>()

    /**
     * First step of the camera chain, started from the toolbar camera action. Only a RESULT_OK
     * from the camera permission activity moves on to the storage permission activity, whose
     * result lands in sdCardAuthLauncher.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                sdCardAuthLauncher.launch(Intent(requireActivity(), PhotoSdCardPermissionActivity::class.java))
            }
        }

    /**
     * Second step of the camera chain, which runs whatever the result code is. launchCamera
     * receives mediaPickerLauncher and returns a value that is stored in viewModel.file, where the
     * capture callback reads it back.
     */
    private val sdCardAuthLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.file = launchCamera(requireActivity(), mediaPickerLauncher)
        }

    /**
     * TakePicture reports only a Boolean, so the captured file is rebuilt from viewModel.file as a
     * UFile and added as a one-element list. When capture fails or is cancelled, nothing is added.
     */
    private val mediaPickerLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                viewModel.addFiles(listOf(uAndroidFileSystem.createUFile(viewModel.file)), albumId)
            }
        }

    /**
     * Storage path for picking existing photos. After the permission activity returns RESULT_OK,
     * the "android_fs" file system is authorized with code 4, and onActivityResult maps that code
     * back to the same file system.
     */
    private val sdCardPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                uFileSystemProvider.getFileSystem("android_fs").authorizeClient(this, 4)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return createComposeView(requireContext())
    }

    /**
     * Returns true to consume the press. Example: a processProgress of 0 or more shows a centred
     * toast and keeps the screen. A null or negative value such as -1 returns false, so normal
     * back handling runs. The condition matches the one that selects ScreenState.PROCESS.
     */
    override fun onBackPressed(): Boolean {
        val processProgress = viewModel.processProgress
        if (processProgress != null && processProgress >= 0) {
            // Show hint, don't exit while upload is in process
            val toast = Toast.makeText(requireContext(), R.string.upload_process_wait_hint, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            return true
        }
        return false
    }

    @Composable
    override fun Content() {
        // derivedStateOf notifies this composable only when the computed enum changes, so progress
        // ticks that stay non-negative do not swap screens.
        val screenState by remember {
            derivedStateOf {
                if (viewModel.processProgress != null && viewModel.processProgress!! >= 0) {
                    ScreenState.PROCESS
                } else {
                    ScreenState.FILES
                }
            }
        }
        ViewModelScreen(viewModel) {
            when (screenState) {
                ScreenState.FILES -> FilesScreen()
                ScreenState.PROCESS -> ProcessScreen()
            }
        }
    }

    @Composable
    private fun FilesScreen() {
        Column(modifier = Modifier.fillMaxSize()) {
            // Same derivedStateOf pattern, so the layout changes only when the computed
            // UploadState changes, not on every edit to the items.
            val uploadState by remember {
                derivedStateOf { calculateUploadState() }
            }
            ToolBar(
                title = getString(R.string.uploading_photos_agreements_activity_title),
                actions = listOf(
                    ToolBarAction(R.drawable.ic_camera, {
                        // The toolbar camera button starts the permission → storage permission →
                        // capture chain handled by the launchers above.
                        cameraPermissionLauncher.launch(
                            Intent(
                                requireActivity(),
                                PhotoCameraPermissionActivity::class.java
                            )
                        )
                    })
                ),
                onBack = {
                    activity?.onBackPressed()
                }
            )
            // weight(1f) gives this box all the height left after the toolbar and the bottom
            // controls, which keeps the buttons of the second when block pinned to the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Body layout per UploadState. START shows the agreement text, ONE hands off to
                // the editor, LIST shows the grid and DONE renders nothing.
                when (uploadState) {
                    UploadState.START -> Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 16.dp)
                    ) {
                        // Album id 0 gets the strict text with a bulleted list. Any other id gets
                        // the single soft text.
                        if (albumId == 0L) {
                            Text(
                                text = d_2.b(stringResource(R.string.uploading_photos_agreements_strict_text)),
                                lineHeight = 20.sp,
                                style = MaterialTheme.typography.body1
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                text = d_2.b(stringResource(R.string.uploading_photos_agreements_strict_list_title)),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.h6
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            for (item in stringArrayResource(R.array.uploading_photos_agreements_strict_list_items)) {
                                Spacer(modifier = Modifier.height(6.dp))
                                Row(
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    // Bullet dot. With a 20sp line height at font scale 1, a 6dp
                                    // dot moved 7.5dp down sits about at the middle of the first
                                    // line ((20 − 6) / 2 = 7).
                                    Box(
                                        modifier = Modifier
                                            .offset(y = 7.5.dp)
                                            .size(6.dp)
                                            .background(colorResource(R.color.base_color_primary), CircleShape)
                                    )
                                    Spacer(modifier = Modifier.width(10.dp))
                                    Text(
                                        text = d_2.b(item),
                                        lineHeight = 20.sp,
                                        style = themedTextStyle(MaterialTheme.typography.body1)
                                    )
                                }
                            }
                        } else {
                            Text(
                                text = d_2.b(stringResource(R.string.uploading_photos_agreements_soft_text)),
                                style = MaterialTheme.typography.body1
                            )
                        }
                    }
                    UploadState.ONE -> {
                        // Runs after the composition is applied. It takes the single item, clears
                        // the list so that calculateUploadState leaves ONE (falling to START or
                        // DONE by processProgress) and opens the editor. Without the clear, every
                        // later recomposition would open the editor again. ONE is only reached for
                        // one item without an error.
                        SideEffect {
                            viewModel.items[0].let {
                                viewModel.items.clear()
                                openPhoto(it)
                            }
                        }
                    }
                    UploadState.LIST -> {
                        // Two-column grid keyed by item id, so each row keeps its identity when
                        // items are deleted or updated. The cells are drawn by
                        // ProcessedItemLegacy.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 4.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            val list = viewModel.items
                            items(list, key = { it.id }) { item ->
                                ProcessedItemLegacy(item)
                            }
                        }
                    }
                    // Nothing is drawn in the body for DONE, and the bottom when block also falls
                    // to its empty else.
                    UploadState.DONE -> {

                    }
                }
            }
            // Bottom controls. START shows a large select button, a hint and the two remote
            // sources. LIST shows a compact add-more button next to the same two sources. ONE and
            // DONE show nothing.
            when (uploadState) {
                UploadState.START -> Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                ) {
                    // Device path: launchSdCardPermission, then authorization with code 4, then
                    // onActivityResult opens the file browser, and the selection arrives through
                    // the KEY_FILES_SELECT listener.
                    TextButtonM3(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.uploading_photos_button_select_photos),
                        size = ButtonSize.XL,
                        onClick = {
                            launchSdCardPermission()
                        }
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.uploading_photos_button_hint),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The remote sources skip the permission activity and authorize their file
                        // system straight away, with codes 7 and 6 that onActivityResult maps back
                        // to the type strings.
                        IconButtonM3(
                            icon = painterResource(R.drawable.ic_ok),
                            style = ButtonStyle.BRAND,
                            onClick = ::authorizeOdnoklassniki
                        )
                        Spacer(modifier = Modifier.width(18.dp))
                        IconButtonM3(
                            icon = painterResource(R.drawable.ic_vk),
                            style = ButtonStyle.BRAND,
                            onClick = ::authorizeVk
                        )
                    }
                }
                UploadState.LIST -> {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(top = 12.dp, bottom = 16.dp)
                    ) {
                        TextButtonM3(
                            modifier = Modifier.weight(1f),
                            text = getString(R.string.edit_uploaded_action_add_more),
                            onClick = {
                                launchSdCardPermission()
                            }
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        IconButtonM3(
                            icon = painterResource(R.drawable.ic_ok),
                            style = ButtonStyle.BRAND,
                            onClick = ::authorizeOdnoklassniki
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        IconButtonM3(
                            icon = painterResource(R.drawable.ic_vk),
                            style = ButtonStyle.BRAND,
                            onClick = ::authorizeVk
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Grid tile that shows a square preview with a state overlay. Errored items get a tappable
     * error banner, finished items get edit and delete actions, and items that are still uploading
     * get no overlay.
     */
    @Composable
    private fun ProcessedItem(file: UploadItem) {
        Box {
            // The preview is remembered per file and reset to null when the file changes. The
            // LaunchedEffect keyed by the same file cancels an old load and starts a new one, and
            // PhotoPreview receives null until loadPreview returns.
            var preview by remember(file) {
                mutableStateOf<ImageBitmap?>(null)
            }
            LaunchedEffect(file) {
                preview = viewModel.loadPreview(file)
            }
            PhotoPreview(
                preview,
                Modifier
                    .fillMaxSize()
                    .aspectRatio(1f)
            )

            // The error check comes first, so a failed item shows only the error overlay, whatever
            // its isUploading value.
            when {
                file.hasError -> Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color.Black.copy(alpha = 0.6f))
                        .clickable {
                            // Tapping the error banner shows the item's errorMessage in a dialog
                            // whose positive action is a no-op, so the dialog only informs.
                            val dialog = DialogVO(
                                title = getString(R.string.edit_uploaded_file_defs_adapter_error_uploading),
                                message = file.errorMessage,
                                positiveText = getString(R.string.edit_uploaded_action_got_it),
                                positiveAction = {},
                                negativeText = getString(R.string.edit_uploaded_action_close)
                            )
                            viewModel.showDialog(dialog)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    StatusLabel(
                        text = getString(R.string.edit_uploaded_file_defs_adapter_error_uploading)
                    )
                }
                !file.isUploading -> Box(
                    modifier = Modifier.matchParentSize(),
                    contentAlignment = Alignment.BottomStart
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                brush = Brush.verticalGradient(
                                    listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f))
                                )
                            )
                    ) {
                        ProcessedItemAction(
                            icon = painterResource(R.drawable.ic_edit),
                            modifier = Modifier.weight(1f),
                            action = {
                                openPhoto(file)
                            }
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        // Deletion needs confirmation. deleteItem is called only from the positive
                        // action of the DANGER dialog, and cancelling leaves the item untouched.
                        ProcessedItemAction(
                            icon = painterResource(R.drawable.ic_delete),
                            modifier = Modifier.weight(1f),
                            alpha = 0.6f,
                            action = {
                                val dialog = DialogVO(
                                    title = getString(R.string.edit_uploaded_dialog_delete_title),
                                    message = getString(R.string.edit_uploaded_dialog_delete_message),
                                    type = DialogType.DANGER,
                                    positiveText = getString(R.string.edit_uploaded_action_delete),
                                    positiveAction = {
                                        viewModel.deleteItem(file)
                                    },
                                    negativeText = getString(R.string.edit_uploaded_action_cancel)
                                )
                                viewModel.showDialog(dialog)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * The caller's modifier is applied first through then, so its weight still applies before the
     * fixed 56dp height and the click area. alpha only tints the icon, for example 0.6 for delete
     * and 1 for edit.
     */
    @Composable
    private fun ProcessedItemAction(
        icon: Painter,
        modifier: Modifier = Modifier,
        alpha: Float = 1f,
        action: () -> Unit
    ) {
        Box(
            modifier = Modifier
                .then(modifier)
                .height(56.dp)
                .clickable(onClick = action),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = icon,
                contentDescription = null,
                tint = Color.White.copy(alpha = alpha)
            )
        }
    }

    /**
     * Plain list cell that tints the row with the error or success colour at 20% alpha and shows
     * errorMessage as its text. Clicking is disabled for errored items, so openPhoto, which needs
     * photoData, is only reachable from items without an error.
     */
    @Composable
    private fun ProcessedItemLegacy(file: UploadItem) {
        val color = if (file.hasError) {
            colorResource(R.color.tabor_base_error_text_color).copy(alpha = 0.2f)
        } else {
            colorResource(R.color.tabor_base_success_text_color).copy(alpha = 0.2f)
        }
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = !file.hasError) {
                    openPhoto(file)
                },
            color = color,
            elevation = 0.dp
        ) {
            Text(
                text = file.errorMessage
            )
        }
    }

    /**
     * Single-line banner 32dp high over a 60% red background. Long text is cut with an ellipsis
     * instead of growing the banner.
     */
    @Composable
    private fun StatusLabel(
        text: String
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .background(colorResource(R.color.v2_red900).copy(alpha = 0.6f)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = themedTextStyle(MaterialTheme.typography.body1)
            )
        }
    }

    /**
     * Negative progress is mapped to null before formatting. This screen is only selected for
     * values of 0 or more, so progress is normally a number. Example: 42 fills
     * uploading_photos_sent_format with 42.
     */
    @Composable
    private fun ProcessScreen() {
        viewModel.processProgress?.let { value ->
            if (value >= 0) {
                value
            } else {
                null
            }
        }.let { progress ->
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                Spacer(modifier = Modifier.height(30.dp))
                BoxWithConstraints(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(horizontal = 36.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The artwork is 60% of the padded width, capped at 240dp. Example: a maxWidth
                    // of 300dp gives 180dp, so the spinner is 27dp wide (15%), raised 15.3dp
                    // (8.5%) onto the artwork, with a 3.6dp stroke (2%). A maxWidth of 500dp hits
                    // the 240dp cap.
                    val imageSize = min(240.dp, maxWidth * 0.6f)
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            contentAlignment = Alignment.BottomCenter
                        ) {
                            Image(
                                painter = painterResource(R.drawable.bg_loading),
                                contentDescription = null,
                                modifier = Modifier.height(imageSize)
                            )
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(imageSize * 0.15f)
                                    .offset(y = imageSize * -0.085f),
                                color = colorResource(R.color.base_color_primary),
                                strokeWidth = imageSize * 0.02f
                            )
                        }
                        Text(
                            text = getString(R.string.uploading_photos_sent_format, progress),
                            modifier = Modifier
                                .padding(top = 20.dp),
                            color = colorResource(R.color.base_color_primary),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
                // The per-file line needs more than one file and a non-null sentBytes, and every
                // other case falls back to the single-file string. Example: amount 3 with
                // sentBytes 2 formats uploading_photos_sent_bytes with 2 and 3. Amount 1, or a
                // null sentBytes, gives uploading_photos_sent_bytes_one.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    val filesAmount = viewModel.processingFilesAmount?.let { amount ->
                        if (amount > 1) {
                            amount
                        } else {
                            null
                        }
                    }
                    val text: String = filesAmount?.let { amount ->
                        viewModel.sentBytes?.let {
                            getString(R.string.uploading_photos_sent_bytes, it, amount)
                        }
                    } ?: getString(R.string.uploading_photos_sent_bytes_one)
                    Text(
                        text = text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 42.dp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }

    /**
     * Maps the item list and progress to a layout. Empty with null progress gives START, and empty
     * with any progress (even negative) gives DONE. Two or more items give LIST, as does one item
     * with an error, and one item without an error gives ONE. The first branch ensures items[0] is
     * only read when the list is non-empty.
     */
    private fun calculateUploadState(): UploadState {
        return when {
            viewModel.items.isEmpty() -> if (viewModel.processProgress == null) {
                UploadState.START
            } else {
                UploadState.DONE
            }
            viewModel.items.size > 1 || viewModel.items[0].hasError -> UploadState.LIST
            viewModel.items.size == 1 -> UploadState.ONE
            else -> UploadState.START
        }
    }

    /**
     * Starts the device-storage chain, which continues in sdCardPermissionLauncher.
     */
    private fun launchSdCardPermission() {
        sdCardPermissionLauncher.launch(Intent(requireActivity(), PhotoSdCardPermissionActivity::class.java))
    }

    /**
     * The code 7 passed here is what onActivityResult turns back into "odnoklassniki_fs".
     */
    private fun authorizeOdnoklassniki() {
        uFileSystemProvider.getFileSystem("odnoklassniki_fs").authorizeClient(this, 7)
    }

    /**
     * The code 6 passed here is what onActivityResult turns back into "vkontakte_fs".
     */
    private fun authorizeVk() {
        uFileSystemProvider.getFileSystem("vkontakte_fs").authorizeClient(this, 6)
    }

    /**
     * Requires item.photoData to be non-null, otherwise the !! throws. PhotoData results are
     * applied by the KEY_PHOTO_DATA listener in onCreate.
     */
    private fun openPhoto(item: UploadItem) {
        // Edit photo data
        transitionManager.openPhotoEdit(requireActivity(), item.photoData!!)
    }

    /**
     * Only RESULT_OK with one of the three authorization codes opens the file browser, and every
     * other result is ignored. Files chosen there reach the view model through the
     * KEY_FILES_SELECT listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request codes of the file system authorizations: 4 - device storage, 6 - VK, 7 - Odnoklassniki
            if (requestCode == 4 || requestCode == 6 || requestCode == 7) {
                // Inside the guard, else can only be code 4, which maps to the device file system.
                val type = when(requestCode) {
                    7 -> {
                        "odnoklassniki_fs"
                    }
                    6 -> {
                        "vkontakte_fs"
                    }
                    else -> "android_fs"
                }
                transitionManager.openFileSystem(requireActivity(), type,)
            }
        }
    }


    /**
     * Both listeners are registered in onCreate so they are in place before the results from the
     * file browser or the editor are delivered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("KEY_FILES_SELECT") { _, result ->
            val files = (result.getSerializable("RESULT_FILES") as List<*>).filterIsInstance<UFile>()
            if (files.isNotEmpty()) {
                viewModel.addFiles(files, albumId)
            }
        }

        // A value that is not PhotoData is ignored. The emptiness check below then runs either
        // way.
        setFragmentResultListener("KEY_PHOTO_DATA") { _, result ->
            result.getSerializable("RESULT_PHOTO_DATA").let { data ->
                if (data is PhotoData) {
                    viewModel.updatePhotoData(data)
                }
            }
            // Example: in the ONE layout the single item was cleared before the editor opened, so
            // the list is empty on return and the screen closes.
            if (viewModel.items.isEmpty()) {
                activity?.onBackPressed()
            }
        }
    }

    companion object {}

    /**
     * Layouts of the file screen as chosen by calculateUploadState.
     */
    private enum class UploadState {
        START,
        DONE,
        ONE,
        LIST
    }

    /**
     * PROCESS is chosen while processProgress is 0 or more, and FILES otherwise.
     */
    private enum class ScreenState {
        FILES,
        PROCESS
    }

}
