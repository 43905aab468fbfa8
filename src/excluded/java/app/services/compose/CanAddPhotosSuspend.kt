/*
 * Asks the events presenter whether photos may be added and maps each of its three results to one
 * action: open the photos list, show the add-photo dialog, or show an error string. A
 * TaborErrorException goes to the view model's error handler.
 */
package app.services.compose

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.upload.PhotoIntent
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.features.events.EventsPresenter

internal class CanAddPhotosSuspend(private val viewModel: PhotosViewModel) {
    suspend operator fun invoke() {
        try {
            when (viewModel.eventsPresenter.checkCanAddPhotos()) {
                EventsPresenter.Result.ALLOWED -> viewModel.sendIntent(PhotoIntent.PhotosIntent.ShowPhotosListIntent)
                EventsPresenter.Result.ADD_DIALOG -> viewModel.sendEvent(PhotoIntent.PhotosEventBase.ShowAddPhotoDialogEvent)
                EventsPresenter.Result.ERROR -> {
                    // The error text is shown from a new coroutine on the main dispatcher, so
                    // invoke returns without waiting for it.
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        viewModel.showStringMessage(R.string.photo_add_checking_error)
                    }
                }
            }
        } catch (e: TaborErrorException) {
            viewModel.handleError(e)
        }
    }
}
