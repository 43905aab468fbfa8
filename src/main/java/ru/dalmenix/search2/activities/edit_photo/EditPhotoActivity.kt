/*
 * Shows a full-screen editor where the user crops, rotates and captions a photo handed in by the
 * caller, then returns the edited data. onCreate reads the PhotoData extra and passes it to
 * EditPhotoViewModel.load. It also registers back handling and subscribes to the view model's
 * actions, all before building the Compose content. The Compose tree reads the view model's
 * bitmap, caption and isSaving flag, and it forwards crop, rotate and caption changes back to the
 * view model. Closing, back press and a Finish action all end in finishWithResult.
 */
package ru.dalmenix.search2.activities.edit_photo

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.crop.CropImageView
import app.delegates.collectOnLifecycle
import app.theme.AppTheme
import app.ui.components.LinkButton
import ru.dalmenix.search2.core_ui.components.OutlinedTextArea
import app.ui.components.PicButton
import resources.R
import app.ui4.EdgeToEdgeActivity
import app.ui4.ImeExemptActivity
import ru.dalmenix.search2.activities.NoStatusBarMarker
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.core_ui.layout.FragmentLayout
import ru.dalmenix.search2.core_ui.layout.TopBar

class EditPhotoActivity : EdgeToEdgeActivity(), NoStatusBarMarker, ImeExemptActivity {
    companion object {
        /**
         * Intent extra the caller must fill with a Serializable PhotoData, otherwise onCreate
         * throws.
         */
        const val ARG_PHOTO_DATA = "ARG_PHOTO_DATA"
        /**
         * Result extra key under which finishWithResult stores viewModel.result.
         */
        const val RESULT_PHOTO_DATA = "RESULT_PHOTO_DATA"
    }

    private val viewModel by viewModels<EditPhotoViewModel>()

    /**
     * Assigned only in the AndroidView factory, so it exists once the crop view has been composed,
     * and the Done button reads its crop rectangle.
     */
    private lateinit var selectionView: CropImageView

    @Composable
    private fun ScreenContent() {
        FragmentLayout(
            model = viewModel,
            forcedColor = Color.Black
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
                    .imePadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TopBar(
                    backgroundColor = AppTheme.colors.toolbarBackground,
                    contentColor = Color.Unspecified,
                    onClose = ::finishWithResult
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        // Disabled while viewModel.isSaving is true, so a crop cannot be started
                        // again while one is being saved.
                        LinkButton(
                            text = getString(R.string.done),
                            enabled = !viewModel.isSaving,
                            onClick = { viewModel.applyCrop(selectionView.cropRect!!) }
                        )
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(32.dp)
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // The factory creates the view once and keeps a reference to it. Update runs
                    // on recomposition and pushes viewModel.bitmap into the same view, so a
                    // rotated image replaces the old one in place.
                    AndroidView(
                        factory = {
                            CropImageView(it).also { view ->
                                selectionView = view
                            }
                        },
                        update = {
                            it.updateBitmap(viewModel.bitmap)
                        }
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    OutlinedTextArea(
                        value = viewModel.caption,
                        onValueChange = { viewModel.updateCaption(it) },
                        placeholderValue = stringResource(id = R.string.photo_caption_hint)
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The two buttons pass opposite quarter turns, -90 and 90, to
                    // viewModel.rotate.
                    PicButton(
                        iconRes = R.drawable.ic_24_rotate_270,
                        action = { viewModel.rotate(-90) }
                    )
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Spacer(modifier = Modifier.size(16.dp))
                    }
                    PicButton(
                        iconRes = R.drawable.ic_24_rotate_90,
                        action = { viewModel.rotate(90) }
                    )
                }
            }
        }
    }

    /**
     * The result code is RESULT_OK on every path, including close and back. The caller gets
     * whatever viewModel.result holds at that moment rather than a cancel code.
     */
    private fun finishWithResult() {
        val data = Intent()
        data.putExtra(RESULT_PHOTO_DATA, viewModel.result)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Only Finish exists, so the view model decides when the screen ends after its own work, such
     * as a save.
     */
    private fun onActionEvent(event: EditPhotoViewModel.ActionEvent) {
        when (event) {
            EditPhotoViewModel.ActionEvent.Finish -> {
                finishWithResult()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this activity's lifecycle and enabled from the start, so back always returns a
        // result instead of finishing with the default canceled result.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishWithResult()
                }
            }
        )
        // Routes events from viewModel.actions to onActionEvent for as long as collectOnLifecycle
        // keeps the collection running.
        collectOnLifecycle {
            viewModel.actions.collect(::onActionEvent)
        }
        // The as? cast gives null both when the extra is missing and when it holds another type,
        // and either case throws below.
        val photoData = intent.getSerializableExtra(ARG_PHOTO_DATA) as? PhotoData
        if (photoData == null) {
            throw IllegalArgumentException("PhotoData must be passed to EditPhotoActivity")
        } else {
            // Runs on every onCreate, so after the activity is recreated, the retained view model
            // is loaded again with the same PhotoData.
            viewModel.load(photoData)
        }

        setDarkBars()

        setContent {
            ScreenContent()
        }
    }
}
