/*
 * Reports a call error only when both callId and callKey are set, and otherwise returns silently.
 */
package app.call.ui

import app.client.executeCommand
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.client.commands.PostCallCommand

suspend fun WebRtcController.sendError() {
    val id = callId ?: return
    val message = callKey ?: return
    // Any Exception, cancellation included, is printed and logged rather than rethrown.
    try {
        executeCommand(repository.client, repository, PostCallCommand.error(id, message))
        log("error sent")
    } catch (e: Exception) {
        e.printStackTrace()
        log("error not sent $e")
    }
}
