/*
 * Holds the sending flag and the success and error events of the comment dialog, and sends a
 * comment on the IO dispatcher through the rate-app repository.
 */
package app.ui.dialog

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.links.LazyService
import app.links.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.RateAppRepository

/**
 * [ViewModel] for [RateAppCommentDialog]
 */
class RateAppCommentViewModel : ViewModel() {
    internal val rateAppRepository by LazyService(RateAppRepository::class.java)

    val isSendingState = mutableStateOf(false)

    val successEvent = SingleLiveEvent<Void>()

    val errorEvent = SingleLiveEvent<TaborError>()

    fun sendComment(rate: Int, comment: String) {
        viewModelScope.launch {
            // The flag is set before the IO call and cleared in finally, so the field and buttons
            // come back whether the send returns or throws. Success fires only when the call
            // returns normally.
            isSendingState.value = true
            try {
                withContext(Dispatchers.IO, sendCommentBlock(rate, comment))
                successEvent.trigger()
            } finally {
                isSendingState.value = false
            }
        }
    }
}
