/*
 * Shows a black-background photo editor where the user can rotate the working bitmap, select a
 * crop rectangle and type a description. onCreate reads a PhotoData argument and hands it to the
 * view model. The model holds the bitmap, description, processing flag and photo data that the
 * Compose UI reads and writes. Confirming crops through the model when a selection exists, copies
 * the description into the photo title and then navigates back. Back navigation posts
 * model.photoData as a fragment result.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.provides
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import ru.dalmenix.search.R
import app.fragment.ApplicationFragment
import ru.dalmenix.search2.core_ui.components.LinkButton
import ru.dalmenix.search2.core_ui.components.OutlinedTextArea
import ru.dalmenix.search2.core_ui.components.PicButton
import ru.dalmenix.search2.core_ui.fragments.ComposableFragment
import ru.dalmenix.search2.core_ui.fragments.NoToolbarFragment
import ru.dalmenix.search2.core_ui.layout.FragmentLayout
import ru.dalmenix.search2.core_ui.layout.StatusBarColorChanger
import ru.dalmenix.search2.core_ui.layout.TopBar
import ru.dalmenix.search2.data.PhotoData

class EditPhotoFragment : ApplicationFragment(), ComposableFragment, NoToolbarFragment {

    companion object {
        /**
         * Argument key whose value must be a serializable PhotoData, because onCreate casts it
         * without a null check.
         */
        const val ARG_PHOTO_DATA = "ARG_PHOTO_DATA"

        /**
         * Request key for setFragmentResult, which a caller listens on; RESULT_PHOTO_DATA is the
         * bundle key holding the PhotoData inside that result.
         */
        const val KEY_PHOTO_DATA = "KEY_PHOTO_DATA"
        const val RESULT_PHOTO_DATA = "RESULT_PHOTO_DATA"
    }

    private val model: EditPhotoViewModel by viewModels()

    /**
     * Posts the current model.photoData, which may be null, before returning false, so the result
     * is set before the back press goes on.
     */
    override fun onBackPressed(): Boolean {
        setFragmentResult(KEY_PHOTO_DATA, bundleOf(RESULT_PHOTO_DATA to model.photoData))
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation after a configuration change, so
        // checkParams sees the argument each time.
        model.checkParams(requireArguments().getSerializable(ARG_PHOTO_DATA) as PhotoData)
    }

    /**
     * Assigned by the AndroidView factory below and null until that view exists; while null, the
     * OK button skips cropping and only navigates back.
     */
    var selectionView:RectSelectionImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = content {
        StatusBarColorChanger(color = Color.Black)
        FragmentLayout(model = model, backgroundColor = Color.Black) {

            Column(modifier = Modifier.fillMaxSize()) {
                TopBar(
                    backgroundColor = Color.Unspecified,
                    onBackClicked = { activity?.onBackPressed() }
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        // Disabled while model.isProcessing is true, so a crop cannot be started
                        // again while one is running.
                        LinkButton(
                            text = getString(R.string.edit_image_file_ok),
                            enabled = !model.isProcessing,
                            uppercase = false,
                            bold = true
                        ) {
                            val rect = selectionView?.getCropRect()
                            if (rect != null) {
                                // The bitmap's own width and height are passed as viewWidth and
                                // viewHeight, and workBitmap is assumed non-null whenever a
                                // selection rectangle exists.
                                model.cropAndSave(
                                    rect = rect,
                                    viewWidth = model.workBitmap!!.width,
                                    viewHeight = model.workBitmap!!.height
                                ) {
                                    // Runs only in cropAndSave's completion callback, so the title
                                    // is copied and the screen left after the crop finishes.
                                    model.photoData?.photoInfo?.title = model.description
                                    activity?.onBackPressed()
                                }
                            } else {
                                activity?.onBackPressed()
                            }
                        }
                    }
                }

                // The factory runs once and stores the view in selectionView; update runs again
                // when a read model value such as workBitmap changes, for example after a
                // rotation.
                AndroidView(factory = {
                    RectSelectionImageView(it).apply {
                        selectionView = this
                    }
                }, modifier = Modifier.fillMaxWidth().weight(1f), update = {
                    it.update(model.workBitmap)

                })

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The field shows model.description and writes each edit straight back to it,
                    // so the OK callback copies the latest text.
                    OutlinedTextArea(
                        model.description,
                        hint = stringResource(id = R.string.edit_uploaded_file_defs_activity_description_hint),
                        onChange = {
                            model.description = it
                        })
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Rotates the working bitmap by -90 degrees; the right-hand button uses +90,
                    // so one press of each cancels out.
                    PicButton(
                        drawableRes = R.drawable.ic_left_rotate,
                        onClick = { model.rotate(-90) }
                    )

                    CompositionLocalProvider(
                        LocalContentAlpha provides ContentAlpha.medium,
                    ) {
                    }

                    PicButton(
                        drawableRes = R.drawable.ic_right_rotate,
                        onClick = { model.rotate(90) }
                    )
                }
            }
        }
    }
}
