/*
 * Same bridge as SetSdpAnswerObserver, used by setLocalDescription. onSetSuccess resumes with
 * true, onSetFailure resumes with a RuntimeException holding WebRTC's message, and create events
 * are ignored.
 */
package app.call

import kotlinx.coroutines.CancellableContinuation
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SetSdpObserver(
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
