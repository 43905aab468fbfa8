/*
 * Pointer helpers that decide whether a pressed pointer is still held once a short window has
 * passed. awaitReleaseOrTimeout reads events inside the gesture scope and follows one pointer,
 * moving to another pressed pointer when the first one lifts. isPointerUp, which isReleased also
 * calls, treats a pointer that is missing from an event as lifted.
 */
package app.stickers

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.isOutOfBounds

internal fun isReleased(event: PointerEvent, pointerId: PointerId) = isPointerUp(event, pointerId)

/**
 * Returns null when the pointer is already up or the gesture ends within 100 ms. Otherwise it
 * returns the newest change of the tracked pointer, for example a finger still down when the
 * window closes.
 */
internal suspend inline fun AwaitPointerEventScope.awaitReleaseOrTimeout(pointerId: PointerId): PointerInputChange? {
    return if (isPointerUp(currentEvent, pointerId)) {
        null
    } else {
        val change = currentEvent.changes.firstOrNull { it.id == pointerId } ?: return null
        var result: PointerInputChange? = null // The result, in case of timeout
        var lastEventChange = change
        try {
            // This scope's withTimeout signals expiry by throwing
            // PointerEventTimeoutCancellationException, which is caught below; the limit is in
            // milliseconds.
            withTimeout(100) {
                var done = false
                while (!done) {
                    val event = awaitPointerEvent(PointerEventPass.Main)
                    if (event.changes.all { it.changedToUpIgnoreConsumed() }) {
                        // All pointers are up
                        done = true
                    }

                    if (
                        event.changes.any {
                            it.isConsumed || it.isOutOfBounds(size, extendedTouchPadding)
                        }
                    ) {
                        done = true // a pointer was consumed or went out of bounds
                    }

                    // Awaiting at the Final pass yields the same event after other handlers have
                    // seen it, so their consumption ends the wait.
                    awaitPointerEvent(PointerEventPass.Final).let {
                        if (it.changes.any { it.isConsumed })
                            done = true // someone else consumed the event, break
                    }

                    // With two fingers down and the tracked one released, tracking moves to the
                    // finger still pressed; with none pressed the gesture is over.
                    if(isReleased(event, lastEventChange.id)){
                        event.changes.firstOrNull { it.pressed }?.let {
                            lastEventChange = it
                            result = it
                        } ?: run {
                            done = true
                        }
                    } else {
                        result = event.changes.firstOrNull { it.id == lastEventChange.id }
                    }
                }
            }
            // Finished before the timeout
            return null
        } catch (e: PointerEventTimeoutCancellationException) {
            // timed out: fall through and return the last tracked change
        }
        // Falls back to the starting change if no later change of the tracked pointer was
        // recorded.
        result ?: change
    }
}

private fun isPointerUp(event: PointerEvent, pointerId: PointerId): Boolean {
    val change = event.changes.firstOrNull { it.id == pointerId }
    return !(change?.pressed ?: false)
}
