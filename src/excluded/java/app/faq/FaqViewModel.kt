/*
 * Fetches the privacy policy once, when the view model is created. Its content comes from the
 * repository's state, while a loading flag and error events report the progress of that fetch.
 */
package app.faq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import app.repositories.FaqRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FaqViewModel : ViewModel() {

    private val faqRepository by ServiceDelegate(FaqRepository::class.java)

    val errors = MutableSharedFlow<Throwable>()

    val content = faqRepository.privacyPolicyState

    val loading = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            try {
                loading.value = true

                faqRepository.getPrivacyPolicy()
            } catch (e: Throwable) {
                // The shared flow has no replay, so an error emitted while nothing is collecting
                // is lost.
                errors.emit(e)
            } finally {
                loading.value = false
            }
        }
    }

}
