/*
 * Turns an uncaught coroutine failure into a failed call: it reports the Failed status through the
 * controller's finishCall callback, then calls error() and leaves the call with Failed.
 */
package ru.dalmenix.search2.activities.call

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class WebRtcExceptionHandler(
   key: CoroutineExceptionHandler.Key,
   private val controller: WebRtcController,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
   override fun handleException(context: CoroutineContext, exception: Throwable) {
      // Nothing is reported when profileId is null.
      controller.profileId?.let { profileId ->
         controller.scope.launch {
            controller.finishCall?.invoke(
               profileId = profileId,
               callId = controller.callId,
               initiatorId = controller.initiatorId,
               status = WebRtcController.CallStatus.Failed.value
            )
         }
      }
      controller.error()
      controller.leave(WebRtcController.CallStatus.Failed)
   }
}
