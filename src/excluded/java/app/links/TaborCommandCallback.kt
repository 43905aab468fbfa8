/*
 * Adapts a CoreTaborClient callback to a cancellable coroutine. Success resumes it with the
 * command that was sent, a TaborError resumes it with a TaborErrorException, and a client cancel
 * cancels the continuation.
 */
package app.links

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TaborCommandCallback(
    private val scope: CoroutineScope,
    private val continuation: CancellableContinuation<TaborCommand>,
    private val command: TaborCommand
) : CoreTaborClient.Callback {

    override fun onSuccess() {
        continuation.resume(command)
    }

    override fun onFailure(error: TaborError) {
        continuation.resumeWithException(TaborErrorException(error))
    }

    /**
     * Each progress report launches a new coroutine in scope that passes the loaded and total byte
     * counts to reportProgress.
     */
    override fun onProgress(loadedBytes: Long, totalBytes: Long) {
        scope.launch { reportProgress(loadedBytes, totalBytes) }
    }

    override fun onCancel() {
        continuation.cancel()
    }
}
