/*
 * Collects the photos view model's event stream while the calling coroutine lives and turns each
 * event into a side effect on the fragment: navigation, dialogs, permission and viewer launches,
 * paging refresh, scrolling, or a value handed to Compose state. Message events run in child
 * coroutines of the passed scope so snackbars do not hold up later events.
 */
package app.services.compose

import addphoto.AddPhotoDialog
import albumdialog.AlbumDialog
import app.photoalbum.AlbumsFragment
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import androidx.paging.compose.LazyPagingItems
import common.showDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.upload.PhotoIntent
import app.upload.UploadingFileState
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.permissions.PhotoCameraPermissionActivity

internal class PhotosFragmentCollector(
    private val fragment: PhotosFragment2,
    private val stateHolder: LazyPagingItems<UploadingFileState>,
    private val navigator: LazyListState,
    private val resultState: MutableState<Any?>,
    private val flowHolder: SnackbarHostState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow ends or the caller is cancelled; events are handled one
        // at a time, in order.
        fragment.viewModel.events.collect { event ->
            when (event) {
                PhotoIntent.PhotosEventBase.CloseScreenEvent -> {
                    // Goes through the activity's back dispatcher, so registered back callbacks
                    // get the first chance to handle it.
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                is PhotoIntent.PhotosEventBase.EditAlbumEvent -> {
                    // Shown on the parent fragment manager with no tag.
                    AlbumDialog.newInstance(
                        "EDIT_ALBUM_REQUEST_KEY",
                        event.albumId,
                        event.status,
                        fragment.getString(R.string.photo_main_activity_edit_save_button),
                        true
                    ).show(fragment.parentFragmentManager, null)
                }
                is PhotoIntent.PhotosEventBase.SetResultEvent -> {
                    // Writes Compose state, so composables reading resultState recompose with the
                    // new value.
                    resultState.value = event.value
                }
                is PhotoIntent.PhotosEventBase.ErrorEvent -> {
                    Log.e("PhotosFragmentCollector", "Error event received")
                }
                is PhotoIntent.PhotosEventBase.OpenPhotoEvent -> {
                    // Items without photo data are ignored and no viewer opens.
                    event.item.photoData?.let { photo ->
                        fragment.transition.openPhotoViewer(
                            fragment.requireActivity(),
                            event.ownerId,
                            photo.id,
                            event.albumId,
                            event.position,
                            event.source,
                            fragment.photoLauncher
                        )
                    }
                }
                PhotoIntent.PhotosEventBase.RequestCameraPermissionEvent -> {
                    fragment.cameraPermissionLauncher.launch(
                        Intent(fragment.requireActivity(), PhotoCameraPermissionActivity::class.java)
                    )
                }
                is PhotoIntent.PhotosEventBase.ShowMessageEvent -> {
                    // Launched separately because showing a snackbar suspends; awaiting it inline
                    // would stall the collect loop until the snackbar is gone.
                    scope.launch { PhotoActionSuspend(flowHolder, event)() }
                }
                PhotoIntent.PhotosEventBase.NavigateBackEvent -> {
                    fragment.router.back(null)
                }
                PhotoIntent.PhotosEventBase.RefreshEvent -> {
                    stateHolder.refresh()
                }
                is PhotoIntent.PhotosEventBase.OpenPreviousPhotoEvent -> {
                    val transitionManager = fragment.transition
                    // True only when the argument was set to true; missing arguments or a missing
                    // key count as false and open a new albums screen instead.
                    if (fragment.arguments?.getBoolean(PREVIOUS_ALBUM_ARG, false) == true) {
                        fragment.goBack()
                    } else {
                        val activity = fragment.requireActivity()
                        transitionManager.openFragment(
                            activity,
                            AlbumsFragment.newInstance(event.photoId).apply {
                                // Keeps whatever arguments newInstance set and adds
                                // PREVIOUS_PHOTO_ARG on top.
                                val bundle = arguments ?: bundleOf()
                                bundle.putBoolean(PREVIOUS_PHOTO_ARG, true)
                                arguments = bundle
                            }
                        )
                    }
                }
                PhotoIntent.PhotosEventBase.ScrollToTopEvent -> {
                    // scrollToItem suspends, which pauses event handling until the jump completes.
                    navigator.scrollToItem(0)
                }
                PhotoIntent.PhotosEventBase.ShowAddPhotoDialogEvent -> {
                    // Uses the activity's fragment manager, unlike the album dialog above.
                    AddPhotoDialog.newInstance(AddPhotoDialog.Type.PHOTO).showDialog(
                        fragment.requireActivity().supportFragmentManager,
                        "AddPhotoDialog"
                    )
                }
            }
        }
    }
}

/**
 * Key read from this fragment's arguments.
 */
private const val PREVIOUS_ALBUM_ARG = "PREVIOUS_ALBUM_ARG"

/**
 * Key written into the new albums fragment's arguments.
 */
private const val PREVIOUS_PHOTO_ARG = "PREVIOUS_PHOTO_ARG"
