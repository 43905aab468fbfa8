/*
 * Wraps the stored error id and throwable in ErrorData and emits that value on the controller's
 * error event flow from a coroutine.
 */
package ru.dalmenix.search2.activities.call

import kotlinx.coroutines.CoroutineScope

class ErrorEventEmitter(private val controller: WebRtcController, private val errorId: Long, private val throwable: Throwable) {
    suspend operator fun CoroutineScope.invoke() {
        controller.errorEventFlow.emit(
            WebRtcController.ErrorData(
                errorId,
                throwable
            )
        )
    }
}
