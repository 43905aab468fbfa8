/*
 * Runs a photo upload screen that switches between an advice page, a file page and a progress
 * page, all drawn with Compose inside this fragment. Photos come in either through onSelectFiles
 * or from the camera, which is reached through a permission activity and then a TakePicture
 * launcher. Both paths clear the view model before calling uploadFiles; the camera path calls it
 * only when the capture succeeds. The screens share state held in the view model: advice,
 * progress, photos, albumId, the counts, captureFile and flagged. computeScreenState picks the
 * page, and computeListState picks what the file page shows. The MANY list state and the back
 * press both go through handleBack, which opens the album and sets flagged so that the next
 * onResume clears the list.
 */
package app.filebrowser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import app.R
import ru.dalmenix.search2.core_ui.fragments.FilesReceiverFragment
import ru.dalmenix.search2.core_ui.fragments.ComposableFragment
import ru.dalmenix.search2.core_ui.fragments.NoToolbarFragment
import app.delegates.ServiceDelegate
import app.fragment.ToolbarAction
import ru.dalmenix.search2.core_ui.components.BitmapPhoto
import app.services.ScreenNavigator
import app.ui.calling.ThemeColors2.withDefaultTextStyle
import ui.layout.FragmentLayout as CorePage
import ui.layout.TopBar as CorePageHeader
import app.ui.components.PrimaryButton as ButtonM3
import app.ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.TonalIconButton as IconButtonM3
import ru.dalmenix.search2.core_ui.utils.getAnnotatedStringFromHtml as htmlToAnnotatedString
import app.base.DialogVO
import app.base.ProcessedFile
import ru.dalmenix.search.activities.uplaod_photos.CapturePhotoController
import ru.dalmenix.search2.activities.permissions.PhotoCameraPermissionActivity
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.u_file_system.UAndroidFileSystem
import ru.dalmenix.search2.utils.u_file_system.UFile

/**
 * The page draws its own header with CorePageHeader in FilesScreen, and onCreateView returns a
 * ComposeView, so no layout file is inflated.
 */
class UploadPhotosFragment : FilesReceiverFragment(), NoToolbarFragment, ComposableFragment {

    companion object {
        /**
         * This is read only in handleBackPressed. When true, back from an empty file list reopens the
         * advice.
         */
        private const val ARG_IS_ADVICE: String = "ARG_IS_ADVICE"
    }

    /**
     * Each service is looked up through ServiceDelegate by its class; transitionManager is the
     * ScreenNavigator that opens the photo editor and the album.
     */
    private val uAndroidFileSystem: UAndroidFileSystem by ServiceDelegate(UAndroidFileSystem::class.java)
    private val transitionManager: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    private val metricaRepository: MetricaRepository by ServiceDelegate(MetricaRepository::class.java)
    /**
     * viewModels() scopes the view model to this fragment, so captureFile, flagged and the photo
     * list survive configuration changes such as rotation while the camera or the album is in
     * front.
     */
    private val viewModel: PhotoUploadViewModel by viewModels()

    /**
     * The Activity Result API requires registration before the fragment is created, and
     * registering in a property initializer meets that. cameraAction launches
     * PhotoCameraPermissionActivity through this launcher. Any result other than RESULT_OK starts
     * no capture and leaves captureFile unchanged.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Permission granted: start the capture and remember where the photo goes
        if (it.resultCode == Activity.RESULT_OK) {
            // openCapturePhotoActivity receives photoCaptureLauncher, and its return value is
            // stored before the capture result can arrive. The result callback reads captureFile
            // back to build the UFile, so this assignment has to happen first.
            viewModel.captureFile = CapturePhotoController.openCapturePhotoActivity(requireActivity(), photoCaptureLauncher)
        }
    }

    /**
     * clear and the metric run whatever the result. Files are set only when the
     * capture reports success, using the captureFile the view model stored before the
     * capture began.
     */
    private val photoCaptureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { res ->
        viewModel.clear()
        metricaRepository.uploadPhotosByCameraClicked()
        if (res) {
            // createUFile wraps the stored captureFile, and the resulting single-item list goes
            // into the same uploadFiles call as picked files.
            viewModel.uploadFiles(listOf(uAndroidFileSystem.createUFile(viewModel.captureFile)))
        }
    }

    /**
     * Promo page shown while viewModel.advice is true. The two icon buttons call selectOkFiles and
     * selectVkFiles. The promo link and the continue button call selectAndroidFiles. The
     * do-not-remind link only sets advice to false, which makes computeScreenState return FILES or
     * PROCESS instead.
     */
    @Composable
    private fun AdviceScreen() {
        val isDark = isSystemInDarkTheme()
        // In dark theme the white background becomes ui_kit_v2_black, and each text below switches
        // to its grey color.
        val backgroundColor = if (isDark) colorResource(id = R.color.ui_kit_v2_black) else Color.White

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize sizes the image to the Box without taking part in the Box's own
            // measurement. FillWidth scales the image to the full width while keeping its aspect
            // ratio.
            Image(
                modifier = Modifier.matchParentSize(),
                painter = painterResource(R.drawable.img_bg_registration),
                contentScale = ContentScale.FillWidth,
                contentDescription = null
            )

            // The title is anchored at the vertical center of the start edge, then moved 30dp
            // right and 230dp up.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(30.dp, (-230).dp),
                text = stringResource(id = R.string.text_registration_dialog),
                style = TextStyle(
                    color = colorResource(if (isDark) R.color.ui_kit_v2_grey_50 else R.color.ui_kit_v2_black_90),
                    fontSize = 36.sp,
                    fontWeight = FontWeight.W700,
                    letterSpacing = 0.25.sp,
                    lineHeight = 40.sp
                )
            )

            // This column is anchored at the vertical center of the end edge, then moved 58dp left
            // and 105dp down, which puts it well below the title.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset((-58).dp, 105.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.text_registration_dialog_body),
                    style = TextStyle(
                        color = colorResource(if (isDark) R.color.ui_kit_v2_grey_60 else R.color.ui_kit_v2_black_50),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        letterSpacing = 0.25.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp
                    )
                )
                Spacer(modifier = Modifier.height(24.dp))
                // These icon buttons call the same selectOkFiles and selectVkFiles handlers as the
                // button rows on the file page.
                Row {
                    IconButtonM3(
                        painter = painterResource(id = R.drawable.img_logo_app_store),
                        size = ComponentSize.ICON_L,
                        style = ButtonStyle.BRAND,
                        onClick = ::selectOkFiles
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    IconButtonM3(
                        painter = painterResource(id = R.drawable.img_logo_google_store),
                        size = ComponentSize.ICON_L,
                        style = ButtonStyle.BRAND,
                        onClick = ::selectVkFiles
                    )
                }
            }

            // This is a 96dp-high circular tap target with no ripple, because indication is null.
            // The interaction source is remembered so one instance is kept across recompositions.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset((-38).dp, (-71).dp)
                    .height(96.dp)
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        role = Role.Button
                    ) {
                        // The metric is logged before selectAndroidFiles is called, so it is
                        // recorded on every tap, whatever the selection then returns.
                        metricaRepository.photosPromoSend()
                        selectAndroidFiles()
                    },
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 28.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        modifier = Modifier.size(56.dp),
                        painter = painterResource(id = R.drawable.img_photos_promo),
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = stringResource(id = R.string.photos_promo_link),
                        style = (
                            TextStyle(
                                color = MaterialTheme.colors.primary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.W500,
                                letterSpacing = 0.15.sp,
                                textDecoration = TextDecoration.Underline,
                                lineHeight = 20.sp
                            )
                        ).withDefaultTextStyle()
                    )
                }
            }

            // This column is pinned 28dp above the bottom center of the page.
            Column(
                modifier = Modifier
                    .padding(bottom = 28.dp)
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Passing false hides the advice; handleBackPressed passes true to bring it back.
                Box(
                    modifier = Modifier
                        .size(328.dp, 48.dp)
                        .clip(CircleShape)
                        .clickable(role = Role.Button) {
                            viewModel.advice = false
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.text_registration_dialog_do_not_remind),
                        style = (
                            TextStyle(
                                color = MaterialTheme.colors.primary,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.W500,
                                letterSpacing = 0.15.sp,
                                textDecoration = TextDecoration.Underline,
                                textAlign = TextAlign.Center
                            )
                        ).withDefaultTextStyle()
                    )
                }
                Spacer(modifier = Modifier.height(14.dp))
                // Unlike the promo link, this call to selectAndroidFiles logs no metric and leaves
                // advice unchanged.
                ButtonM3(
                    text = stringResource(R.string.common_continue_registration),
                    size = ComponentSize.XL,
                    style = ButtonStyle.BRAND,
                    onClick = ::selectAndroidFiles
                )
            }
        }
    }

    /**
     * Variant of the file page returned by computeListState. START means an empty list with no
     * progress, and DONE an empty list while progress is set. LIST means at least one photo is
     * broken. ONE and MANY mean one or several photos, none of them broken.
     */
    private enum class ListState() {
        START, DONE, ONE, LIST, MANY
    }

    /**
     * The checks run in order, so a broken photo yields LIST even when it is the only one.
     * Examples: photos empty and progress null give START; photos empty and progress -1 give DONE,
     * even though computeScreenState does not treat -1 as running; three photos with one broken
     * give LIST; one good photo gives ONE; three good photos give MANY.
     */
    private fun computeListState(): ListState {
        if (viewModel.photos.isEmpty()) {
            if (viewModel.progress == null) {
                return ListState.START
            } else {
                return ListState.DONE
            }
        } else if (viewModel.photos.any { it.isBroken }) {
            return ListState.LIST
        } else if (viewModel.photos.size == 1) {
            return ListState.ONE
        } else if (viewModel.photos.size > 1) {
            return ListState.MANY
        }
        return ListState.START
    }

    /**
     * The camera flow starts with the permission activity, not the camera itself;
     * cameraPermissionLauncher opens the capture only after that activity returns RESULT_OK.
     */
    private fun cameraAction() {
        val intent = Intent(requireActivity(), PhotoCameraPermissionActivity::class.java)
        cameraPermissionLauncher.launch(intent)
    }

    /**
     * File page made of a header, a middle box that takes the remaining height, and a bottom area.
     * The middle and bottom both switch on the same derived ListState. DONE draws nothing in
     * either place. MANY draws nothing either, but it triggers handleBack.
     */
    @Composable
    private fun FilesScreen() {

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // derivedStateOf re-runs computeListState whenever snapshot state it reads changes.
            // Readers recompose only when the resulting ListState differs. remember keeps that
            // single derived state across recompositions.
            val screenState by remember {
                derivedStateOf {
                    computeListState()
                }
            }

            // The header's only action is the camera icon, which is wired to cameraAction.
            val actions = listOf(
                ToolbarAction(R.drawable.ic_camera_adaptive_stroke_24dp, ::cameraAction),
            )

            CorePageHeader(
                title = getString(R.string.photo_header_title),
                onBack = { activity?.onBackPressed() },
                actions = actions
            )

            // weight(1f) gives this box all the height left over after the header and the bottom
            // area are measured.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                when (screenState) {
                    ListState.ONE -> OneDoneScreen()

                    // Several finished photos go straight to the album
                    ListState.MANY -> LaunchedEffect(Unit) {
                        // LaunchedEffect(Unit) runs handleBack once each time the MANY branch
                        // enters composition, not on every recomposition. If the state leaves MANY
                        // and later returns to it, handleBack runs again.
                        handleBack()
                    }

                    ListState.LIST -> IssuesScreen()

                    ListState.START -> RulesScreen()

                    ListState.DONE -> {
                    }
                }
            }

            // Bottom area for the same state. ONE and START share a column layout, but START's
            // main button has no BRAND style and uses the photos_upload label. LIST uses a compact
            // single row, and MANY and DONE draw nothing.
            when (screenState) {
                ListState.ONE -> {
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)
                    ) {
                        ButtonM3(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.photos_select),
                            size = ComponentSize.XL,
                            style = ButtonStyle.BRAND,
                            onClick = ::selectAndroidFiles
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = stringResource(R.string.photos_select_hint),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            IconButtonM3(
                                painter = painterResource(R.drawable.img_logo_app_store),
                                style = ButtonStyle.BRAND,
                                onClick = ::selectOkFiles
                            )
                            Spacer(modifier = Modifier.width(18.dp))
                            IconButtonM3(
                                painter = painterResource(R.drawable.img_logo_google_store),
                                style = ButtonStyle.BRAND,
                                onClick = ::selectVkFiles
                            )
                        }
                    }
                }

                ListState.MANY, ListState.DONE -> {
                }

                ListState.LIST -> {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(top = 12.dp, bottom = 16.dp)
                    ) {
                        // weight(1f) lets the text button take whatever width is left after the
                        // two icon buttons and their 10dp spacers.
                        ButtonM3(
                            modifier = Modifier.weight(1f),
                            text = getString(R.string.photos_select),
                            onClick = ::selectAndroidFiles
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        IconButtonM3(
                            painter = painterResource(R.drawable.img_logo_app_store),
                            style = ButtonStyle.BRAND,
                            onClick = ::selectOkFiles
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        IconButtonM3(
                            painter = painterResource(R.drawable.img_logo_google_store),
                            style = ButtonStyle.BRAND,
                            onClick = ::selectVkFiles
                        )
                    }
                }

                ListState.START -> {
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)
                    ) {
                        ButtonM3(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.photos_upload),
                            size = ComponentSize.XL,
                            onClick = ::selectAndroidFiles
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = stringResource(R.string.photos_select_hint),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            IconButtonM3(
                                painter = painterResource(R.drawable.img_logo_app_store),
                                style = ButtonStyle.BRAND,
                                onClick = ::selectOkFiles
                            )
                            Spacer(modifier = Modifier.width(18.dp))
                            IconButtonM3(
                                painter = painterResource(R.drawable.img_logo_google_store),
                                style = ButtonStyle.BRAND,
                                onClick = ::selectVkFiles
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Two-column grid of every photo, used in LIST state. Keying on uid ties each cell, and the
     * bitmap it remembers, to one photo. Deleting or reordering photos therefore moves cells with
     * their photos instead of reusing a cell for another photo.
     */
    @Composable
    private fun IssuesScreen() {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            items(viewModel.photos, key = { it.uid }) {
                ProcessedItem(it)
            }
        }
    }

    /**
     * Shown in ONE state. If photos is empty when firstOrNull reads it, PhotoItem is skipped and
     * only the two texts are drawn.
     */
    @Composable
    private fun OneDoneScreen() {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = stringResource(R.string.photo_last_photo_header),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(30.dp))
            val file = viewModel.photos.firstOrNull()
            if (file != null) {
                PhotoItem(file)
            }
            // fillMaxSize on this last text lets it take the rest of the column below the photo.
            Text(
                text = stringResource(R.string.photo_last_photo_text),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 32.dp),
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * remember(file) resets the bitmap to null whenever a different file is passed in.
     * LaunchedEffect, keyed on the same file, cancels the previous load and starts a new one.
     * Photos that are not broken load through loadSmallPhoto, and broken ones through loadPreview.
     * The corner button calls selectAndroidFiles.
     */
    @Composable
    private fun PhotoItem(file: ProcessedFile) {
        var bitmap: ImageBitmap? by remember(file) { mutableStateOf(null) }
        LaunchedEffect(key1 = file) {
            bitmap = if (!file.isBroken) viewModel.loadSmallPhoto(file) else viewModel.loadPreview(file)
        }
        // The 170dp box leaves a 10dp margin on each side of the centered 150dp photo, and the
        // action button sits in the box's bottom-end corner over that margin.
        Box(modifier = Modifier.size(170.dp)) {
            BitmapPhoto(
                bitmap,
                Modifier
                    .size(150.dp)
                    .align(Alignment.Center)
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(24.dp))
            )
            IconButtonM3(
                painter = painterResource(R.drawable.ic_photo_item_action),
                modifier = Modifier.align(Alignment.BottomEnd),
                style = ButtonStyle.BRAND,
                onClick = ::selectAndroidFiles
            )
        }
    }

    /**
     * One grid cell: the square image plus an overlay chosen from the file's flags. A broken file
     * gets a dark overlay with a label and shows its error in a dialog when tapped. A file that is
     * neither broken nor processing gets edit and delete actions on a gradient. A file still
     * processing gets no overlay.
     */
    @Composable
    private fun ProcessedItem(file: ProcessedFile) {
        Box {
            var bitmap: ImageBitmap? by remember(file) { mutableStateOf(null) }
            LaunchedEffect(key1 = file) {
                bitmap = if (!file.isBroken) viewModel.loadSmallPhoto(file) else viewModel.loadPreview(file)
            }
            BitmapPhoto(
                bitmap,
                Modifier
                    .fillMaxSize()
                    .aspectRatio(1f)
            )

            // isBroken is checked first, so a broken file never shows the edit and delete actions,
            // even when isProcessing is false.
            if (file.isBroken) {
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color.Black.copy(alpha = 0.6f))
                        .clickable {
                            // The dialog is handed to the view model through setState. Its
                            // doneAction is empty, so pressing OK runs nothing beyond what
                            // DialogVO itself does.
                            viewModel.setState(
                                DialogVO(
                                    title = getString(R.string.photo_errorUnsuitable),
                                    message = file.getErrorText(),
                                    doneLabel = getString(R.string.common_ok),
                                    doneAction = {},
                                )
                            )
                        }
                ) {
                    StatusLabel(getString(R.string.photo_errorUnsuitable))
                }
            } else if (!file.isProcessing) {
                Box(
                    modifier = Modifier.matchParentSize(),
                    contentAlignment = Alignment.BottomStart
                ) {
                    // The row sits at the bottom of the cell over a gradient that runs from
                    // transparent to 80% black behind the white icons.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                brush = Brush.verticalGradient(
                                    listOf(
                                        Color.Transparent,
                                        Color.Black.copy(alpha = 0.8f)
                                    )
                                )
                            ),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        ProcessedItemAction(
                            painterResource(R.drawable.ic_settings_outline_24dp),
                            modifier = Modifier.weight(1f),
                        ) {
                            openPhotoEdit(file)
                        }
                        Spacer(modifier = Modifier.width(2.dp))
                        ProcessedItemAction(
                            painterResource(R.drawable.ic_delete_outline_24dp),
                            modifier = Modifier.weight(1f),
                            alpha = 0.6f,
                        ) {
                            // Deletion waits for confirmation: deletePhoto runs only from
                            // doneAction, and the cancel action does nothing. The type is written
                            // as app.base.ButtonStyle because the ButtonStyle imported at the top
                            // is the one from app.ui.components.
                            viewModel.setState(
                                DialogVO(
                                    title = getString(R.string.delete),
                                    message = getString(R.string.photos_deleteMessage),
                                    type = app.base.ButtonStyle.DANGER,
                                    doneLabel = getString(R.string.common_delete),
                                    doneAction = {
                                        viewModel.deletePhoto(file)
                                    },
                                    closeLabel = getString(R.string.common_cancel),
                                    closeAction = {
                                    },
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A 56dp-high tap area with a centered white icon. alpha dims the icon's tint; the delete
     * action passes 0.6 and edit keeps the default of 1.
     */
    @Composable
    private fun ProcessedItemAction(
        painter: Painter,
        modifier: Modifier = Modifier,
        alpha: Float = 1f,
        onClick: () -> Unit,
    ) {
        Box(
            modifier = modifier
                .height(56.dp)
                .clickable {
                    onClick.invoke()
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painter,
                contentDescription = null,
                tint = Color.White.copy(alpha = alpha),
            )
        }
    }

    /**
     * Progress page, shown while progress is zero or more. uploadingId is progress with negative
     * values mapped to null, and it is formatted into the processing message. The lower line shows
     * the position out of the total only when more than one file is being uploaded.
     */
    @Composable
    private fun ProcessScreen() {
        val uploadingId = viewModel.progress?.takeIf { it >= 0 }
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Spacer(modifier = Modifier.height(30.dp))
            BoxWithConstraints(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 36.dp),
                contentAlignment = Alignment.Center
            ) {
                // The image height is the smaller of 240dp and 60% of the available height, and
                // the spinner's size, offset and stroke are all scaled from it. Example: maxHeight
                // 300dp gives 180dp, so the spinner is 27dp, raised 15.3dp, with a 3.6dp stroke.
                val imageHeight = minOf(240.dp, maxHeight * 0.6f)
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(contentAlignment = Alignment.BottomCenter) {
                        Image(
                            painter = painterResource(R.drawable.img_photo_processing),
                            contentDescription = null,
                            modifier = Modifier.height(imageHeight)
                        )
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(imageHeight * 0.15f)
                                .offset(y = imageHeight * -0.085f),
                            color = colorResource(id = R.color.text_color_dark),
                            strokeWidth = imageHeight * 0.02f,
                            strokeCap = StrokeCap.Round
                        )
                    }
                    Text(
                        text = getString(R.string.photos_msg_processing, uploadingId),
                        modifier = Modifier.padding(top = 20.dp),
                        color = colorResource(id = R.color.text_color_dark),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            // Medium content alpha dims the lower text, which sets no color of its own, compared
            // with the processing message above, whose color is explicit.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                // takeIf turns a total of one, zero or null into null, so a single-file upload
                // shows photos_moment. Example: totalCount 5 and currentIndex 2 give photos_leftX
                // formatted with 2 and 5. totalCount 5 with currentIndex null falls back to
                // photos_moment.
                val maxCount = viewModel.totalCount?.takeIf { it > 1 }
                val source = if (maxCount != null) {
                    viewModel.currentIndex?.let { getString(R.string.photos_leftX, it, maxCount) }
                        ?: getString(R.string.photos_moment)
                } else {
                    getString(R.string.photos_moment)
                }
                Text(
                    text = source,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 42.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }

    /**
     * Shown in START state. When albumId is 0 it shows a notice, an advice heading and a bulleted
     * list built from album_advice_list. Any other albumId shows a single text instead. Every
     * string here is parsed from HTML into annotated text.
     */
    @Composable
    private fun RulesScreen() {
        // verticalScroll comes before padding, so the 16dp padding belongs to the scrolling
        // content and scrolls with it.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            if (viewModel.albumId == 0L) {
                Text(
                    text = htmlToAnnotatedString(stringResource(R.string.photos_photoCheckNoChoose)),
                    style = MaterialTheme.typography.body1,
                    lineHeight = 20.sp
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = htmlToAnnotatedString(stringResource(R.string.photos_photoCheckAdvice)),
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                    style = MaterialTheme.typography.h6,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Each advice string gets its own row: a 6dp spacer above it, then a bullet dot
                // and the HTML-parsed text.
                stringArrayResource(R.array.album_advice_list).forEach {
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The 6dp dot is pushed down 7.5dp, so its center sits 10.5dp from the
                        // top. At the default font scale that is near the middle of the item
                        // text's first 20sp line.
                        Box(
                            modifier = Modifier
                                .offset(y = 7.5.dp)
                                .size(6.dp)
                                .background(
                                    color = colorResource(id = R.color.text_color_dark),
                                    shape = CircleShape
                                )
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        Text(
                            text = htmlToAnnotatedString(it),
                            style = (MaterialTheme.typography.body1).withDefaultTextStyle(),
                            lineHeight = 20.sp
                        )
                    }
                }
            } else {
                Text(
                    text = htmlToAnnotatedString(stringResource(R.string.photos_photoCheckChoose)),
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }

    /**
     * One-line, 32dp-high banner over a 60% alpha blackAlphaContent background; long text is cut
     * off with an ellipsis. In this screen it is used only on broken photos in ProcessedItem.
     */
    @Composable
    private fun StatusLabel(value: String) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .background(color = colorResource(id = R.color.blackAlphaContent).copy(alpha = 0.6f)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                text = value,
                color = Color.White,
                textAlign = TextAlign.Center,
                style = (MaterialTheme.typography.body1).withDefaultTextStyle(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }

    /**
     * Top-level page chosen by computeScreenState and drawn in onCreateView: ADVICE draws
     * AdviceScreen, FILES draws FilesScreen and PROCESS draws ProcessScreen.
     */
    private enum class ScreenState {
        ADVICE, FILES, PROCESS
    }

    /**
     * Advice wins over everything else. An upload id counts as running only when it is zero or
     * more; null or negative falls through to FILES. handleBackPressed and ProcessScreen use the same
     * threshold.
     */
    private fun computeScreenState(): ScreenState {
        if (viewModel.advice) {
            return ScreenState.ADVICE
        }
        val uploadingId = viewModel.progress
        if (uploadingId != null && uploadingId >= 0) {
            return ScreenState.PROCESS
        }
        return ScreenState.FILES
    }

    /**
     * Opens the editor for the file's photoData. It is reached only from the edit action of a cell
     * that is neither broken nor processing.
     */
    private fun openPhotoEdit(file: ProcessedFile) {
        transitionManager.openEditPhoto(requireActivity(), file.photoData!!)
    }

    /**
     * The flag is set by handleBack when the album is opened. It is cleared before
     * clear runs, so a later resume does not repeat the call.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.flagged) {
            viewModel.flagged = false
            viewModel.clear()
        }
    }

    /**
     * content builds a ComposeView whose composition reads the derived ScreenState. A change in
     * advice or progress that changes the page swaps the whole body inside CorePage, which is
     * given the view model.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return content {
            val screenState by remember {
                derivedStateOf {
                    computeScreenState()
                }
            }

            CorePage(viewModel) {
                when (screenState) {
                    ScreenState.ADVICE -> AdviceScreen()
                    ScreenState.FILES -> FilesScreen()
                    ScreenState.PROCESS -> ProcessScreen()
                }
            }
        }
    }

    /**
     * Three outcomes, checked in order. While progress is zero or more, the press is consumed with
     * a centered toast. On an empty, idle file page opened with ARG_IS_ADVICE set to true, the
     * advice page comes back. Otherwise handleBack decides. Example: progress -1 with no photos
     * gives FILES and DONE, so advice is not restored and handleBack returns false.
     */
    override fun handleBackPressed(): Boolean {
        val uploadingId = viewModel.progress
        if (uploadingId != null && uploadingId >= 0) {
            Toast.makeText(requireContext(), R.string.photos_warningLeavePhotoEdit, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
            }.show()
            return true
        }

        if (computeScreenState() == ScreenState.FILES && computeListState() == ListState.START) {
            // arguments can be null, and the == true comparison treats a missing bundle the same
            // as a false flag.
            if (arguments?.getBoolean(ARG_IS_ADVICE) == true) {
                viewModel.advice = true
                return true
            }
        }

        return handleBack()
    }

    // Opens the album once photos are in place; the flag is reset in onResume
    private fun handleBack(): Boolean {
        // Any non-empty list, including one with broken photos, leads to the album, while START
        // and DONE open nothing and return false. The MANY effect in FilesScreen also calls this
        // and ignores the result.
        return when (computeListState()) {
            ListState.ONE, ListState.LIST, ListState.MANY -> {
                transitionManager.openOwnAlbumAfterUpload(this, viewModel.albumId.toInt())
                // flagged is set after the navigation call, so the next onResume clears the view
                // model.
                viewModel.flagged = true
                true
            }

            else -> false
        }
    }

    /**
     * This is the same order as the camera path: clear first, then the new files
     * replace the list.
     */
    override fun onSelectFiles(list: List<UFile>) {
        viewModel.clear()
        viewModel.uploadFiles(list)
    }

}
