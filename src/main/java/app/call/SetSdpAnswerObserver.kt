/*
 * Turns WebRTC's set-description callback into a coroutine result. Success resumes the waiting
 * coroutine with true, and failure resumes it with a RuntimeException carrying WebRTC's error
 * text. The create callbacks do nothing.
 */
package app.call

import kotlinx.coroutines.CancellableContinuation
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Ожидание результата установки удалённого описания сессии */
class SetSdpAnswerObserver(
    private val continuation: CancellableContinuation<Boolean>,
) : SdpObserver {
    override fun onCreateSuccess(sessionDescription: SessionDescription) {}

    override fun onSetSuccess() {
        continuation.resume(true)
    }

    override fun onCreateFailure(error: String) {}

    override fun onSetFailure(error: String) {
        continuation.resumeWithException(RuntimeException(error))
    }
}
