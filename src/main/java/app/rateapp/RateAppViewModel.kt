/*
 * Sends a rating and comment to RateAppRepository off the main thread and reports the outcome
 * through two one-shot events. submitting is true while a call runs and is reset in finally,
 * whatever the outcome. Failures become TaborError values on errorEvent, while cancellation posts
 * nothing.
 */
package app.rateapp

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.RateAppRepository

class RateAppViewModel : ViewModel() {

    private val rateAppRepository by ServiceDelegate(RateAppRepository::class.java)

    /**
     * Compose state, so composables that read it recompose, and only this class can change it.
     */
    var submitting by mutableStateOf(false)
        private set
    val dismissEvent = LiveEvent<Void>()
    val errorEvent = LiveEvent<TaborError>()

    /**
     * Each call launches a new coroutine, so repeated taps run overlapping submits, and the
     * returned Job lets a caller cancel or await one.
     */
    fun submitRating(rating: Int, comment: String): Job {
        return viewModelScope.launch {
            submitting = true
            try {
                // Only the repository call moves to the IO dispatcher, while the state changes
                // around it stay on viewModelScope's dispatcher.
                withContext(Dispatchers.IO) {
                    rateAppRepository.submitRating(rating, comment)
                }
                dismissEvent.clear()
            } catch (e: Exception) {
                if (e is TaborErrorException) {
                    // A TaborErrorException without its own error falls back to one built from its
                    // message.
                    errorEvent.post(e.error ?: TaborError.makeErrorWithString(e.message))
                } else if (e !is CancellationException) {
                    errorEvent.post(TaborError.makeErrorWithString(e.message))
                }
            } finally {
                submitting = false
            }
        }
    }
}
