/*
 * Posts a left command with the call id and reason, and logs only after executeCommand returns.
 */
package app.call.ui

import app.client.executeCommand
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.client.commands.PostCallCommand

suspend fun WebRtcController.sendLeft(id: Long, reason: String) {
    executeCommand(repository.client, repository, PostCallCommand.left(id, reason))
    log("left sent")
}
