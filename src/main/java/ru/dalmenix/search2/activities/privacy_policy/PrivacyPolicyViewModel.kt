/*
 * Starts one privacy policy fetch when the view model is created and exposes three streams. The
 * loading flag turns false when the fetch ends, whether it succeeded or failed. Errors arrive as
 * one-shot events. The policy HTML comes from FaqViewModel's shared state.
 */
package ru.dalmenix.search2.activities.privacy_policy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import app.messages.FaqViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Loads the privacy policy page once, when the screen is created.
 */
class PrivacyPolicyViewModel : ViewModel() {
    private val faqViewModel by ServiceDelegate(FaqViewModel::class.java)

    private val isLoading = MutableStateFlow(true)
    val isLoadingFlow: StateFlow<Boolean> = isLoading

    /**
     * The extra slot lets emit go on without suspending while a collector is still busy. With no
     * collector at all the error is dropped, since nothing is replayed.
     */
    private val errorEvents = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    val errorEventFlow: Flow<Throwable> = errorEvents

    // The empty initial value means not loaded yet.
    val privacyPolicyHtmlFlow: Flow<String> get() = faqViewModel.privacyPolicyState.filter { it.isNotEmpty() }

    init {
        viewModelScope.launch {
            try {
                faqViewModel.getPrivacyPolicy()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorEvents.emit(e)
            } finally {
                isLoading.value = false
            }
        }
    }
}
