/*
 * Resumes a suspended coroutine from a UCallback with the bytes on success. On failure it resumes
 * with a TaborErrorException wrapping a TaborError built from the message string.
 */
package app.links

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.utils.u_file_system.UCallback

class ByteArrayCallback(private val continuation: Continuation<ByteArray>) : UCallback<ByteArray> {

    override fun onSuccess(data: ByteArray) {
        continuation.resume(data)
    }

    /**
     * Callers awaiting the continuation see the failure as a thrown TaborErrorException.
     */
    override fun onFailure(error: String) {
        continuation.resumeWithException(
            TaborErrorException(
                TaborError.makeErrorWithString(
                    error
                )
            )
        )
    }

}
