package app.feed.postdetail

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * Turns uncaught coroutine failures from viewModelScope launches into errorEvent posts on the view
 * model.
 */
class PostDetailExceptionHandler(private val viewModel: PostDetailViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A TaborErrorException passes its error on unchanged. Other exceptions are wrapped from
        // localizedMessage, or from their string form when they have no message.
        if (exception is TaborErrorException) {
            exception.error?.let { viewModel.errorEvent.post(it) }
        } else {
            viewModel.errorEvent.post(TaborError.makeErrorWithString(exception.localizedMessage ?: exception.toString()))
        }
    }
}
