/*
 * Loads the available refill types in a coroutine and exposes loading, the result list, an empty
 * flag and errors. loadRefillTypes launches in viewModelScope with RefillErrorHandler attached,
 * suspends on awaitCommand and, on success, publishes a copy of the types and whether the list was
 * empty. The finally block always clears loading, and any exception that escapes the coroutine
 * reaches the handler, which turns it into a TaborError and posts it.
 */
package refill

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.awaitCommand
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.refill.GetRefillTypesCommand
import ru.dalmenix.search2.data.enums.RefillType
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class RefillViewModel3() : ViewModel() {

    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    // Loading
    private val loading = MutableLiveData<Boolean?>()

    // No refill types
    private val noRefillTypes = MutableLiveData<Boolean>()

    // Refill types
    private val refillTypes: MutableLiveData<MutableList<RefillType?>> =
        MutableLiveData<MutableList<RefillType?>>()

    // Errors
    private val errors = LiveEvent<TaborError>()

    /**
     * Same holder as noRefillTypes, exposed under another name.
     */
    val emptyState: MutableLiveData<Boolean> get() = noRefillTypes

    fun getErrors(): LiveEvent<TaborError> {
        return errors
    }

    val isLoading: MutableLiveData<Boolean?>
        get() = loading

    val refillTypes2: MutableLiveData<MutableList<RefillType?>> get() = refillTypes

    fun loadRefillTypes() {
        viewModelScope.launch(RefillErrorHandler()) {
            try {
                loading.value = true

                val command = GetRefillTypesCommand()

                // If this throws, the assignments below are skipped and observers keep their
                // previous values.
                coreTaborClient.awaitCommand(this@RefillViewModel3, command)

                // Copied into a new ArrayList, so the exposed mutable list is separate from the
                // command's collection.
                refillTypes.value = ArrayList(command.refillTypes)
                noRefillTypes.value = command.refillTypes.isEmpty()
            } finally {
                // Runs on success, failure and cancellation alike, so loading never stays true
                // after the coroutine ends.
                loading.value = false
            }
        }
    }

    /**
     * Installed as the launch context element, so uncaught exceptions from the launched coroutine
     * arrive here; cancellation exceptions are not passed to a CoroutineExceptionHandler.
     */
    private inner class RefillErrorHandler : AbstractCoroutineContextElement(
        CoroutineExceptionHandler.Key
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is TaborErrorException) {
                // An exception without an error is reported through its message.
                val error = exception.error ?: TaborError.makeErrorWithString(exception.message)
                errors.post(error)
            } else {
                // Any other throwable is wrapped using only its message, which may be null.
                errors.post(TaborError.makeErrorWithString(exception.message))
            }
        }
    }
}
