/*
 * Runs a photo-upload flow as a Compose-backed fragment that switches between an advice promo, a
 * file screen and a progress screen, chosen from the view model's isAdvice, processedPercent and
 * processedFiles. Two computed getters, screenState and uploadState, turn that model data into
 * enums, and the composables read them through derivedStateOf so the UI follows model changes.
 * Files enter either through onSelectFiles after the gallery picker, or through a three-step
 * camera chain: camera permission activity, then storage permission activity, then picture
 * capture, ending in model.startProcessFiles. Once processing has results, the user sees a single
 * photo, a grid with per-file errors, or is sent to the owner's album. Leaving for the album sets
 * needResetProcessedData, which onResume consumes, while edits come back through the
 * KEY_PHOTO_DATA fragment result listener registered in onCreate.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import app.fragment.ToolBarAction
import ru.dalmenix.search2.activities.permissions.PhotoCameraPermissionActivity
import ru.dalmenix.search2.activities.permissions.PhotoSdCardPermissionActivity
import ru.dalmenix.search2.core_ui.components.BitmapPhoto
import ru.dalmenix.search2.core_ui.components.ButtonSize
import ru.dalmenix.search2.core_ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.PrimaryButton
import ru.dalmenix.search2.core_ui.components.TonalIconButton
import ru.dalmenix.search2.core_ui.data.DialogType
import ru.dalmenix.search2.core_ui.data.DialogVO
import ru.dalmenix.search2.core_ui.data.ProcessedFile
import ru.dalmenix.search2.core_ui.fragments.ComposableFragment
import ru.dalmenix.search2.core_ui.fragments.FilesReceiverFragment
import ru.dalmenix.search2.core_ui.fragments.NoToolbarFragment
import ru.dalmenix.search2.core_ui.layout.FragmentLayout
import ru.dalmenix.search2.core_ui.layout.TopBar
import ru.dalmenix.search2.core_ui.theme.verticalAlignment
import ru.dalmenix.search2.core_ui.utils.getAnnotatedStringFromHtml
import ru.dalmenix.search2.data.PhotoData
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.u_file_system.UAndroidFileSystem
import ru.dalmenix.search2.utils.u_file_system.UFile

class UploadPhotosFragment : FilesReceiverFragment(), ComposableFragment, NoToolbarFragment {

    /**
     * Top-level screen picked by the screenState getter: ADVICE while model.isAdvice is set,
     * PROCESS while processedPercent is non-negative, and FILES otherwise; onCreateView switches
     * on it.
     */
    private enum class ScreenState {
        ADVICE,
        FILES,
        PROCESS
    }

    /**
     * Content of FilesScreen, derived by the uploadState getter: START means no files and no
     * percent, DONE means no files but a percent is set, LIST means at least one file has an
     * error, ONE means exactly one file without errors, and MANY means several files without
     * errors.
     */
    private enum class UploadState {
        START,
        DONE,
        ONE,
        LIST,
        MANY
    }

    /**
     * Argument keys for this fragment; onBackPressed reads ARG_IS_ADVICE to decide whether back
     * from an empty file screen returns to the advice screen.
     */
    companion object {
        const val ARG_IS_ADVICE = "ARG_IS_ADVICE"
        const val ARG_ALBUM_ID = "ARG_ALBUM_ID"
    }

    /**
     * Services are obtained through ServiceDelegate by class; file wrapping, navigation to album
     * and editor, and analytics events all go through these three.
     */
    private val uAndroidFileSystem by ServiceDelegate(UAndroidFileSystem::class.java)
    private val transitionManager by ServiceDelegate(TransitionManager::class.java)
    private val metricaRepository by ServiceDelegate(MetricaRepository::class.java)

    /**
     * Fragment-scoped view model that holds all upload state, so the getters below stay valid
     * across recompositions and configuration changes.
     */
    private val model by viewModels<UploadPhotosViewModel>()

    /**
     * First step of the camera chain, launched from the toolbar camera action in FilesScreen; only
     * a RESULT_OK from the camera permission activity moves on to the storage permission step, and
     * any other result ends the chain silently.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            storageAfterCameraPermissionLauncher.launch(Intent(requireActivity(), PhotoSdCardPermissionActivity::class.java))
        }
    }
    /**
     * Second step: whatever the storage permission activity returns, the capture is started and
     * its target is stored in model.captureFile, because the TakePicture callback only receives a
     * Boolean and must read the file location back from the model.
     */
    private val storageAfterCameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        model.captureFile = CapturePhotoController.openCapturePhotoActivity(requireActivity(), cameraLauncher)
    }

    /**
     * Final step: the previous results are reset and the camera metric is logged even when capture
     * was cancelled, so a cancelled shot still clears the old grid; only on success is the
     * captured file wrapped as a UFile and processed as a one-element list.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { isOk ->
        model.resetProcessData()
        metricaRepository.uploadPhotosByCameraClicked()
        if (isOk) {
            model.startProcessFiles(listOf(uAndroidFileSystem.createUFile(model.captureFile)))
        }
    }

    /**
     * Opens the owner's album for the states that hold processed files (ONE, MANY, LIST), marks
     * the data for reset so onResume clears it when the user comes back, and returns true; for
     * START and DONE it does nothing and returns false. Both onBackPressed and the MANY effect in
     * FilesScreen use it.
     */
    private fun checkAlbumOpen(): Boolean {
        return when (uploadState) {
            UploadState.ONE,
            UploadState.MANY,
            UploadState.LIST -> {
                transitionManager.openOwnerPhotos(this, model.albumId.toInt())
                model.needResetProcessedData = true
                true
            }

            else -> false
        }
    }

    /**
     * Progress screen, shown only while screenState is PROCESS, which needs processedPercent >= 0,
     * so percent is normally non-null when it is formatted into the headline.
     */
    @Composable
    private fun ProcessScreen() {
        val percent = model.processedPercent?.takeIf { it >= 0 }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(30.dp))
            BoxWithConstraints(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 36.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The illustration height is the smaller of 240dp and 60% of the free height; with
                // maxHeight 300dp that is 180dp, and the spinner then measures 27dp, is lifted
                // 15.3dp and has a 3.6dp stroke, so it keeps its place on the image on any screen.
                val size = minOf(240.dp, maxHeight * 0.6f)
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.bg_loading),
                            contentDescription = null,
                            modifier = Modifier
                                .height(size),
                        )
                        // No progress value is passed, so the indicator spins indeterminately; the
                        // real percentage appears only in the text below.
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(size * 0.15f)
                                .offset(y = size * -0.085f),
                            color = colorResource(R.color.base_color_primary),
                            strokeWidth = size * 0.02f,
                            strokeCap = StrokeCap.Round,
                        )
                    }
                    Text(
                        text = getString(
                            R.string.uploading_photos_sent_format,
                            percent
                        ),
                        modifier = Modifier
                            .padding(top = 20.dp),
                        color = colorResource(R.color.base_color_primary),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            // The counter line is drawn at medium content alpha so it reads as secondary to the
            // percentage headline.
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.medium,
            ) {
                // The "file N of M" text is used only when more than one file is processing and
                // the current number is known; for example amount 5 and number 2 gives the counter
                // string with 2 and 5, while amount 1, a null amount or a null number falls back
                // to the single-file string.
                val amount = model.processingFilesAmount?.takeIf { it > 1 }
                val text = (if (amount != null) {
                    model.processingFileNumber?.let { number ->
                        getString(
                            R.string.uploading_photos_sent_bytes,
                            number,
                            amount
                        )
                    }
                } else {
                    null
                }) ?: getString(R.string.uploading_photos_sent_bytes_one)
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(bottom = 42.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }

    /**
     * Promo screen shown while model.isAdvice is true; its texts and buttons are placed by fixed
     * offsets over a full-size illustration, so changing the drawable means re-tuning those
     * offsets. Every button here except the gallery area just clears isAdvice, which moves
     * screenState to FILES.
     */
    @Composable
    private fun AdviceScreen() {
        val darkMode = isSystemInDarkTheme()
        // The dark theme uses a resource color behind the illustration, while light mode uses
        // plain white, and the text colors below switch in the same way.
        val bgColor = if (darkMode) colorResource(R.color.v3_dark700) else Color.White
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(bgColor)
        ) {
            // matchParentSize with FillWidth scales the illustration to the screen width without
            // changing the Box's own size, which fillMaxSize already sets.
            Image(
                modifier = Modifier
                    .matchParentSize(),
                painter = painterResource(R.drawable.ill_add_photos),
                contentDescription = null,
                contentScale = ContentScale.FillWidth
            )

            Text(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(x = 30.dp, y = -230.dp),
                text = stringResource(R.string.photo_add_advice_title),
                style = TextStyle(
                    color = colorResource(
                        id = (if (darkMode)
                            R.color.v3_gray100
                        else
                            R.color.v3_gray900)
                    ),
                    fontSize = 36.sp,
                    lineHeight = 40.sp,
                    letterSpacing = 0.25.sp,
                    fontWeight = FontWeight.W700
                )
            )


            Column(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = -58.dp, y = 105.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.photo_add_advice_from_social),
                    style = TextStyle(
                        color = colorResource(
                            id = (
                                    if (darkMode) R.color.v3_gray200
                                    else R.color.v3_gray700
                                    )
                        ),
                        fontSize = 14.sp,
                        lineHeight = 18.sp,
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Center,
                        letterSpacing = 0.25.sp,
                    )
                )
                Spacer(Modifier.height(24.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // Both social icons only clear the advice flag here, which leads to the file
                    // screen.
                    TonalIconButton(
                        painter = painterResource(id = R.drawable.ic_ok),
                        size = ButtonSize.ICON_L,
                        style = ButtonStyle.BRAND,
                        onClick = { model.isAdvice = false },
                    )
                    Spacer(Modifier.width(16.dp))
                    TonalIconButton(
                        painter = painterResource(id = R.drawable.ic_vk),
                        size = ButtonSize.ICON_L,
                        style = ButtonStyle.BRAND,
                        onClick = { model.isAdvice = false },
                    )
                }
            }

            // Gallery entry drawn on the illustration; indication is null, so no ripple shows, and
            // a tap logs the promo metric and then opens the system picker, whose result arrives
            // in onSelectFiles.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = -38.dp, y = -71.dp)
                    .height(96.dp)
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        role = Role.Button,
                    ) {
                        metricaRepository.photosPromoSend()
                        // selectAndroidFiles comes from FilesReceiverFragment; the chosen files
                        // come back through the onSelectFiles override below, not as a return
                        // value here.
                        selectAndroidFiles()
                    },
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 28.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        modifier = Modifier.size(56.dp),
                        painter = painterResource(id = R.drawable.ill_add_photos_gallary),
                        contentDescription = null
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = stringResource(R.string.photo_add_advice_from_gallery),
                        style = TextStyle(
                            color = MaterialTheme.colors.primary,
                            fontSize = 16.sp,
                            lineHeight = 20.sp,
                            fontWeight = FontWeight(500),
                            letterSpacing = 0.15.sp,
                            textDecoration = TextDecoration.Underline
                        ).verticalAlignment()
                    )
                }
            }

            // Bottom block: the underlined rules link and the skip button both only leave the
            // advice screen.
            Column(
                modifier = Modifier
                    .padding(bottom = 28.dp)
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .size(328.dp, 48.dp)
                        .clip(CircleShape)
                        .clickable(role = Role.Button) {
                            model.isAdvice = false
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.photo_block_rules),
                        style = TextStyle(
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight(500),
                            letterSpacing = 0.15.sp,
                            textDecoration = TextDecoration.Underline,
                            textAlign = TextAlign.Center,
                            fontSize = 18.sp
                        ).verticalAlignment()
                    )
                }
                Spacer(Modifier.height(14.dp))
                PrimaryButton(
                    text = stringResource(R.string.photo_add_advice_skip),
                    size = ButtonSize.XL,
                    style = ButtonStyle.BRAND,
                    onClick = { model.isAdvice = false },
                )
            }
        }
    }

    /**
     * File screen made of a toolbar, a state-dependent body, and a state-dependent footer;
     * uploadState is wrapped in derivedStateOf, so this composable recomposes only when the enum
     * value changes, not on every change the getter reads.
     */
    @Composable
    private fun FilesScreen() {
        val uploadState by remember { derivedStateOf { this@UploadPhotosFragment.uploadState } }
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The camera action starts the permission chain at cameraPermissionLauncher; the back
            // arrow sends the press to the host activity.
            TopBar(
                title = getString(R.string.uploading_photos_agreements_activity_title),
                actions = listOf(
                    ToolBarAction(
                        drawable = R.drawable.ic_camera,
                        onClick = {
                            cameraPermissionLauncher.launch(
                                Intent(
                                    requireActivity(),
                                    PhotoCameraPermissionActivity::class.java
                                )
                            )
                        }
                    )
                ),
                onBack = { activity?.onBackPressed() },
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) {
                // Body by state: DONE shows nothing, LIST shows the grid, START shows the rules
                // text, ONE shows the single uploaded photo, and MANY shows nothing but navigates
                // away.
                when (uploadState) {
                    UploadState.DONE -> {
                    }

                    UploadState.LIST -> IssuesScreen()
                    UploadState.START -> RulesScreen()
                    UploadState.ONE -> OneDoneScreen()
                    // Keyed on Unit, the effect runs once each time the MANY branch enters the
                    // composition, so reaching MANY opens the album and sets the reset flag
                    // without user action.
                    UploadState.MANY -> LaunchedEffect(Unit) {
                        checkAlbumOpen()
                    }
                }
            }

            // Footer by state: START and ONE share a layout with a full-width button, hint and
            // social icons, LIST uses a compact single row, and MANY and DONE have no footer.
            when (uploadState) {
                UploadState.ONE -> {
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                    ) {
                        // In the ONE state, "add more" reopens the picker; onSelectFiles then
                        // resets the current result before processing the new selection.
                        PrimaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.edit_uploaded_action_add_more),
                            size = ButtonSize.XL,
                            style = ButtonStyle.BRAND,
                            onClick = { selectAndroidFiles() },
                        )
                        Spacer(Modifier.height(12.dp))
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.uploading_photos_button_hint),
                            textAlign = TextAlign.Center,
                        )
                        Spacer(Modifier.height(12.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            TonalIconButton(
                                painter = painterResource(id = R.drawable.ic_ok),
                                style = ButtonStyle.BRAND,
                                onClick = { model.isAdvice = false },
                            )
                            Spacer(Modifier.width(18.dp))
                            TonalIconButton(
                                painter = painterResource(id = R.drawable.ic_vk),
                                style = ButtonStyle.BRAND,
                                onClick = { model.isAdvice = false },
                            )
                        }
                    }
                }

                UploadState.MANY, UploadState.DONE -> {
                }

                // In the LIST state the add-more button takes the remaining width through
                // weight(1f), and the two icon buttons keep their natural size.
                UploadState.LIST -> {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(top = 12.dp, bottom = 16.dp),
                    ) {
                        PrimaryButton(
                            modifier = Modifier.weight(1f),
                            text = getString(R.string.edit_uploaded_action_add_more),
                            onClick = { selectAndroidFiles() },
                        )
                        Spacer(Modifier.width(10.dp))
                        TonalIconButton(
                            painter = painterResource(id = R.drawable.ic_ok),
                            style = ButtonStyle.BRAND,
                            onClick = { model.isAdvice = false },
                        )
                        Spacer(Modifier.width(10.dp))
                        TonalIconButton(
                            painter = painterResource(id = R.drawable.ic_vk),
                            style = ButtonStyle.BRAND,
                            onClick = { model.isAdvice = false },
                        )
                    }
                }

                UploadState.START -> {
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                    ) {
                        PrimaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.uploading_photos_button_select_photos),
                            size = ButtonSize.XL,
                            onClick = { selectAndroidFiles() },
                        )
                        Spacer(Modifier.height(12.dp))
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.uploading_photos_button_hint),
                            textAlign = TextAlign.Center,
                        )
                        Spacer(Modifier.height(12.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            TonalIconButton(
                                painter = painterResource(id = R.drawable.ic_ok),
                                style = ButtonStyle.BRAND,
                                onClick = { model.isAdvice = false },
                            )
                            Spacer(Modifier.width(18.dp))
                            TonalIconButton(
                                painter = painterResource(id = R.drawable.ic_vk),
                                style = ButtonStyle.BRAND,
                                onClick = { model.isAdvice = false },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Two-column grid of every processed file, used when any file has an error; each item's key is
     * its hashCode, and the lazy grid requires keys to be unique, so no two ProcessedFile entries
     * in the list may hash equal.
     */
    @Composable
    private fun IssuesScreen() {
        val files = model.processedFiles
        LazyVerticalGrid(
            modifier = Modifier
                .fillMaxSize(),
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            items(files, key = { it.hashCode() }) { file ->
                ProcessedItem(file)
            }
        }
    }

    /**
     * Single-result screen for the ONE state, where processedFiles holds exactly one entry;
     * firstOrNull keeps it from failing if the list is empty during a recomposition.
     */
    @Composable
    private fun OneDoneScreen() {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(40.dp))
            Text(
                text = stringResource(R.string.photo_has_been_uploaded),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(30.dp))
            model.processedFiles.firstOrNull()?.let { file ->
                PhotoItem(file)
            }
            Text(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 32.dp),
                text = stringResource(R.string.add_more_photos),
                textAlign = TextAlign.Center,
            )
        }
    }

    /**
     * Square preview with an add button; the bitmap starts as null and is filled inside a
     * LaunchedEffect keyed on the file, so the first frame draws an empty photo and a new file
     * resets both the remembered state and the effect.
     */
    @Composable
    private fun PhotoItem(file: ProcessedFile) {
        val fileState = remember(file) { mutableStateOf<ImageBitmap?>(null) }
        LaunchedEffect(file) {
            fileState.value = file.bitmap
        }
        Box(
            modifier = Modifier
                .size(170.dp),
        ) {
            // The 150dp photo sits centered in a 170dp box, which leaves a 10dp margin so the add
            // button at the bottom-end overlaps the photo corner instead of covering it.
            BitmapPhoto(
                bitmap = fileState.value,
                modifier = Modifier
                    .size(150.dp)
                    .align(Alignment.Center)
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(24.dp)),
            )
            TonalIconButton(
                modifier = Modifier
                    .align(Alignment.BottomEnd),
                painter = painterResource(id = R.drawable.ic_round_add),
                style = ButtonStyle.BRAND,
                shadow = true,
                onClick = { selectAndroidFiles() },
            )
        }
    }

    /**
     * Grid cell with three cases: an errored file gets a dark overlay with a red label and opens
     * an error dialog on tap; a file that is neither errored nor processing gets an edit and
     * delete bar; a file still processing shows only the photo. The bitmap loads the same way as
     * in PhotoItem.
     */
    @Composable
    private fun ProcessedItem(file: ProcessedFile) {
        val fileState = remember(file) { mutableStateOf<ImageBitmap?>(null) }
        LaunchedEffect(file) {
            fileState.value = file.bitmap
        }
        Box {
            BitmapPhoto(
                bitmap = fileState.value,
                modifier = Modifier
                    .fillMaxSize()
                    .aspectRatio(1f),
            )
            if (file.hasError()) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color.Black.copy(alpha = 0.6f))
                        .clickable {
                            // The error dialog shows the file's own error string and has one
                            // acknowledge action with an empty handler, so it only closes.
                            model.showDialog(
                                DialogVO(
                                    getString(R.string.edit_uploaded_file_defs_adapter_error_uploading),
                                    file.getErrorString(),
                                    actionTextRes = getString(R.string.edit_uploaded_action_got_it),
                                    actionOnClick = {},
                                )
                            )
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    StatusLabel(getString(R.string.edit_uploaded_file_defs_adapter_error_uploading))
                }
            } else if (!file.isProcessing()) {
                Box(
                    modifier = Modifier
                        .matchParentSize(),
                    contentAlignment = Alignment.BottomStart,
                ) {
                    // The gradient runs from transparent to 80% black so the white icons stay
                    // readable over any photo.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Color.Transparent,
                                        Color.Black.copy(alpha = 0.8f)
                                    )
                                )
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Editing opens the photo editor; the edited PhotoData comes back through
                        // the KEY_PHOTO_DATA listener set up in onCreate.
                        ProcessedItemAction(
                            icon = painterResource(R.drawable.ic_edit),
                            modifier = Modifier.weight(1f),
                            action = { startEditPhoto(file) },
                        )
                        Spacer(Modifier.width(2.dp))
                        // Delete is drawn at 60% alpha and runs model.deletePhoto only from the
                        // confirm action of a DANGER dialog; cancel does nothing.
                        ProcessedItemAction(
                            icon = painterResource(R.drawable.ic_delete),
                            modifier = Modifier.weight(1f),
                            alpha = 0.6f,
                            action = {
                                model.showDialog(
                                    DialogVO(
                                        getString(R.string.edit_uploaded_dialog_delete_title),
                                        getString(R.string.edit_uploaded_dialog_delete_message),
                                        actionTextRes = getString(R.string.edit_uploaded_action_delete),
                                        actionOnClick = { model.deletePhoto(file) },
                                        dismissTextRes = getString(R.string.edit_uploaded_action_cancel),
                                        dismissOnClick = {},
                                        type = DialogType.DANGER
                                    )
                                )
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * Action cell used in the grid overlay: a 56dp tall clickable box whose width comes from the
     * caller's modifier, for example weight(1f) to split a row evenly, with the icon tinted white
     * at the given alpha.
     */
    @Composable
    private fun ProcessedItemAction(
        icon: Painter, modifier: Modifier = Modifier,
        alpha: Float = 1f,
        action: () -> Unit
    ) {
        Box(
            modifier
                .height(56.dp)
                .clickable(onClick = action)
            ,
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = icon,
                contentDescription = null,
                tint = Color.White.copy(alpha = alpha)
            )
        }
    }


    /**
     * Full-width 32dp red bar at 60% alpha with a single line of white text that is ellipsized and
     * never wrapped, so a long error title cannot grow the grid cell.
     */
    @Composable
    private fun StatusLabel(text: String) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .background(
                    colorResource(R.color.v2_red900)
                        .copy(alpha = 0.6f)
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                text = text,
                color = Color.White,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.body1.verticalAlignment(),
            )
        }
    }

    /**
     * Upload rules shown in the START state: an albumId of 0 gets the strict text, a heading and a
     * bulleted list from a string array, and any other albumId gets the short soft text; all
     * strings pass through getAnnotatedStringFromHtml.
     */
    @Composable
    private fun RulesScreen() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            when (model.albumId) {
                0L -> {
                    Text(
                        text = stringResource(R.string.uploading_photos_agreements_strict_text).getAnnotatedStringFromHtml(),
                        lineHeight = 20.sp,
                        style = MaterialTheme.typography.body1
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.uploading_photos_agreements_strict_list_title).getAnnotatedStringFromHtml(),
                        fontSize = 18.sp,
                        style = MaterialTheme.typography.h6,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(4.dp))

                    val list = stringArrayResource(R.array.uploading_photos_agreements_strict_list_items)
                    list.forEach { item ->
                        Spacer(modifier = Modifier.height(6.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Each bullet is a 6dp round dot pushed 7.5dp down, so it lines up
                            // with the middle of the item's first 20sp line, not its top.
                            Box(
                                modifier = Modifier
                                    .offset(y = 7.5.dp)
                                    .size(6.dp)
                                    .background(colorResource(id = R.color.base_color_primary), RoundedCornerShape(50))
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(
                                text = item.getAnnotatedStringFromHtml(),
                                lineHeight = 20.sp,
                                style = MaterialTheme.typography.body1.verticalAlignment(),
                            )
                        }
                    }
                }

                else -> {
                    Text(
                        text = stringResource(R.string.uploading_photos_agreements_soft_text).getAnnotatedStringFromHtml(),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }

    /**
     * Checked in order: the advice flag wins even while processing runs, then a non-negative
     * percent means PROCESS; for example isAdvice false with percent 40 gives PROCESS, while a
     * percent of -1 or null gives FILES.
     */
    private val screenState: ScreenState
        get() = when {
            model.isAdvice -> ScreenState.ADVICE
            model.processedPercent?.let { it >= 0 } == true -> ScreenState.PROCESS
            else -> ScreenState.FILES
        }

    /**
     * Traced: an empty list with a null percent gives START, and an empty list with any non-null
     * percent gives DONE; three files with one error give LIST, and one error-free file gives ONE.
     * An error takes priority over count, so a single failed file gives LIST, not ONE.
     */
    private val uploadState: UploadState
        get() = when {
            model.processedFiles.isEmpty() -> if (model.processedPercent == null) UploadState.START else UploadState.DONE
            else -> {
                val files = model.processedFiles
                val isList = files.any { it.hasError() }
                val isOne = files.size == 1
                if (isList) {
                    UploadState.LIST
                } else if (isOne) {
                    UploadState.ONE
                } else if (files.size > 1)
                    UploadState.MANY
                else
                    UploadState.START
            }
        }

    /**
     * Handles back with this priority: block while processing, return to advice from an empty file
     * screen when the fragment was opened with advice, otherwise open the album when results
     * exist; the Boolean is whatever the chosen branch produces.
     */
    override fun onBackPressed(): Boolean {
        return when {
            // The same non-negative percent test as the PROCESS screen, but checked before
            // screenState, so back is blocked during processing even when the advice screen is
            // showing; the centered toast explains the wait.
            model.processedPercent.let { it != null && it >= 0 } -> {
                Toast.makeText(requireContext(), R.string.upload_process_wait_hint, Toast.LENGTH_SHORT)
                    .apply { setGravity(Gravity.CENTER, 0, 0) }
                    .show()

                true
            }

            screenState == ScreenState.FILES -> {
                // Returns to advice only when nothing has been processed yet and the ARG_IS_ADVICE
                // argument is true; a missing arguments bundle or key counts as false.
                if (uploadState == UploadState.START && arguments?.getBoolean(ARG_IS_ADVICE) == true) {
                    model.isAdvice = true
                    true
                } else {
                    checkAlbumOpen()
                }
            }

            else -> checkAlbumOpen()
        }
    }

    /**
     * Listens for the editor's result under KEY_PHOTO_DATA: a PhotoData from the bundle, read with
     * a safe cast so a wrong type is ignored, updates its entry in processedFiles, and if the list
     * is then empty the screen finishes, whether or not data arrived.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("KEY_PHOTO_DATA") { _, bundle ->
            val photoData = bundle.getSerializable("RESULT_PHOTO_DATA") as? PhotoData
            if (photoData != null) {
                model.updatePhotoDataInProcessedList(photoData)
            }
            if (model.processedFiles.isEmpty()) {
                finish()
            }
        }
    }

    /**
     * Consumes the one-shot flag set by checkAlbumOpen: the flag is cleared first, then processed
     * data is reset, so the user comes back from the album to a fresh START state.
     */
    override fun onResume() {
        super.onResume()
        if (model.needResetProcessedData) {
            model.needResetProcessedData = false
            model.resetProcessData()
        }
    }

    /**
     * Needs file.photoData to be non-null, since the !! throws otherwise; it is only reached from
     * the edit action, which appears just for files that are neither errored nor still processing.
     */
    private fun startEditPhoto(file: ProcessedFile) {
        transitionManager.openPhotoEdit(requireActivity(), file.photoData!!)
    }

    /**
     * Files from the system picker replace any previous results: the reset runs before processing,
     * so the grid never mixes old and new selections.
     */
    override fun onSelectFiles(list: List<UFile>) {
        model.resetProcessData()
        model.startProcessFiles(list)
    }

    /**
     * The ComposeView is built with fragment-compose's content builder; derivedStateOf tracks the
     * model state read by the screenState getter and recomposes the switch only when the resulting
     * enum changes, with FragmentLayout receiving the model around whichever screen is active.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = content {
        val screenState by remember { derivedStateOf { this@UploadPhotosFragment.screenState } }
        FragmentLayout(model) {
            when (screenState) {
                ScreenState.ADVICE -> AdviceScreen()
                ScreenState.FILES -> FilesScreen()
                ScreenState.PROCESS -> ProcessScreen()
            }
        }
    }
}
