/*
 * Shows snackbars one at a time. showSnackbar takes a mutex, publishes a CurrentSnackbar in
 * Compose state and suspends until something calls performAction or dismiss on it. It then clears
 * the state and releases the mutex, so the next caller, waiting in turn, can show its own. The
 * visuals and data classes compare by value, so hosts watching the state can tell when a snackbar
 * really changes.
 */
package app.ui5

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.compose.runtime.mutableStateOf
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarVisuals

class SnackbarHostState {
    /**
     * Held for the whole time a snackbar is on screen, so a second showSnackbar call suspends
     * until the first one returns.
     */
    val mutex = Mutex()
    /**
     * The host reads this state. null means no snackbar is showing, and a value's continuation is
     * what ends the current showSnackbar call.
     */
    val snackbarState = mutableStateOf<CurrentSnackbar?>(null)

    suspend fun showSnackbar(visuals: SnackbarVisuals): SnackbarResult {
        return mutex.withLock {
            try {
                // The block only publishes the data. The coroutine stays suspended until
                // CurrentSnackbar resumes the continuation with ActionPerformed or Dismissed.
                suspendCancellableCoroutine { continuation ->
                    snackbarState.value = CurrentSnackbar(visuals, continuation)
                }
            } finally {
                // Runs on resume and also when the caller is cancelled, so a cancelled call still
                // removes its snackbar before the mutex is released.
                snackbarState.value = null
            }
        }
    }

    /**
     * Wraps a plain message with no action label and SnackbarDuration.Short.
     */
    suspend fun showShortSnackbar(message: String): SnackbarResult {
        return showSnackbar(
            SnackbarVisualsImpl(
                message = message,
                actionLabel = null,
                duration = SnackbarDuration.Short
            )
        )
    }

    class SnackbarVisualsImpl(
        override val message: String,
        override val actionLabel: String?,
        override val duration: SnackbarDuration
    ) : SnackbarVisuals {
        override val withDismissAction: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The check requires this exact class, so a subclass with equal fields is never equal.
            if (other == null || other.javaClass != SnackbarVisualsImpl::class.java) return false
            other as SnackbarVisualsImpl
            return message == other.message && actionLabel == other.actionLabel && duration == other.duration
        }

        override fun hashCode(): Int {
            var result = message.hashCode()
            result = 31 * result + (actionLabel?.hashCode() ?: 0)
            // withDismissAction is always false, so a constant goes into the hash, and equals can
            // leave it out.
            result = 31 * result + false.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }
    }

    class CurrentSnackbar(
        override val visuals: SnackbarVisuals,
        val continuation: CancellableContinuation<SnackbarResult>
    ) : SnackbarData {
        override fun performAction() {
            // The isActive check means that only the first of performAction or dismiss decides the
            // result. Later calls, and calls after cancellation, do nothing.
            if (continuation.isActive) {
                continuation.resume(SnackbarResult.ActionPerformed)
            }
        }

        override fun dismiss() {
            if (continuation.isActive) {
                continuation.resume(SnackbarResult.Dismissed)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other.javaClass != CurrentSnackbar::class.java) return false
            other as CurrentSnackbar
            return visuals == other.visuals && continuation == other.continuation
        }

        override fun hashCode(): Int {
            // Mixes the continuation's hash with the visuals hash times 31, which matches the two
            // fields that equals compares.
            return continuation.hashCode() + visuals.hashCode() * 31
        }
    }
}
