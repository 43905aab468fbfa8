/*
 * Submits a star rating through a repository and reports the outcome to the UI. submitRating
 * stores the stars and raises a progress flag, both as Compose state. It then runs the repository
 * call on the IO dispatcher. On success it posts the stars as an event, and on failure it posts a
 * TaborError.
 */
package app.rateapp

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.RateAppRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class RateAppViewModel2 : ViewModel() {
    private val rateAppRepositoryDelegate = ServiceDelegate(RateAppRepository::class.java)
    private val rateAppRepository by rateAppRepositoryDelegate

    /**
     * Stays zero until the first submit. It is set before the request starts, so it keeps the
     * chosen stars even when the request fails.
     */
    private val selectedStars = mutableIntStateOf(0)
    fun getSelectedStars(): Int = selectedStars.intValue
    private fun setSelectedStars(value: Int) {
        selectedStars.intValue = value
    }

    private val inProgress = mutableStateOf(false)
    fun isInProgress(): Boolean = inProgress.value
    private fun setInProgress(value: Boolean) {
        inProgress.value = value
    }

    private val ratingSavedEvent = LiveEvent<Int>()
    fun getRatingSavedEvent(): LiveEvent<Int> = ratingSavedEvent

    private val errorEvent = LiveEvent<TaborError>()
    fun getErrorEvent(): LiveEvent<TaborError> = errorEvent

    fun submitRating(stars: Int) = viewModelScope.launch {
        setSelectedStars(stars)
        setInProgress(true)
        try {
            withContext(Dispatchers.IO) {
                rateAppRepository.submitRating(stars)
            }
            // Reached only when the repository call returns without throwing, and it carries the
            // same stars value.
            ratingSavedEvent.post(stars)
        } catch (e: Exception) {
            // A TaborErrorException keeps its own TaborError, or one made from its message when it
            // carries none. Any other exception is wrapped using its message, which may be null.
            if (e is TaborErrorException) {
                errorEvent.post(e.error ?: TaborError.makeErrorWithString(e.message))
            } else {
                errorEvent.post(TaborError.makeErrorWithString(e.message))
            }
        } finally {
            // Runs after success, failure or coroutine cancellation alike, so the progress flag
            // always drops back to false.
            setInProgress(false)
        }
    }
}
