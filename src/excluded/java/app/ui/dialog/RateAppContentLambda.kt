/*
 * Compose and listener extensions for three screens. The first is the comment dialog's surface,
 * which keeps the comment text in saveable state and hands it to the inner content. The others are
 * the events list with its empty-state info and a fragment result listener for photo albums.
 */
package app.ui.dialog

import albums.PhotoAlbumsFragment
import albumsmodel.PhotoAlbumsContract
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import app.feature.events.EventsFragment
import components.SimpleDialogSurface
import dialogtype.DialogParams
import dialogtype.DialogType
import emptystate.EmptyState
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus

/**
 * Surface of [RateAppCommentDialog] holding the comment text.
 */
@Composable
internal fun RateAppCommentDialog.RateAppContent() {
    // rememberSaveable keeps the typed text across recomposition and configuration change, and the
    // text starts empty.
    val comment = rememberSaveable { mutableStateOf("") }
    // A dismiss request on the surface closes the dialog.
    SimpleDialogSurface(
        DialogType.Simple(DialogParams(onDismissRequest = this::dismiss)),
        null,
    ) {
        RateAppDialogContent(comment)
    }
}

/**
 * Event list with its empty state.
 */
@Composable
internal fun EventsFragment.EventsContent() {
    ListContent(
        viewModel.events,
        viewModel.isRefreshing.value,
        viewModel.isLoading.value,
        EmptyState.Info(
            R.drawable.pic_spread_arms,
            R.string.events_empty_title,
            R.string.events_empty_text,
            false,
            null,
        ),
    )
}

/**
 * Passes the album entered in the album editor to the view model.
 */
internal val PhotoAlbumsFragment.albumResultListener: (String, Bundle) -> Unit
    get() = { _, data ->
        val title = data.getString("TITLE_ARG")
        val status = data.getSerializable("STATUS_ARG")
        val password = data.getString("PASSWORD_ARG")
        if (title != null && status != null) {
            // A result without a title or status is dropped, and the password may be null and is
            // passed as it is.
            viewModel.dispatch(
                PhotoAlbumsContract.Action.SaveAlbum(title, status as PhotoAlbumStatus, password)
            )
        }
    }
