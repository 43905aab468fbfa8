/*
 * Switches the invisibility service on or off. It posts the requested value as pending, sends the
 * command and then posts a result; only TaborErrorException is caught, so other failures reach the
 * caller.
 */
package app.services.invisible

import app.network.send
import app.services.invisible.state.ServiceInvisibleState
import app.services.invisible.state.ServiceInvisibleState.Pending
import app.services.invisible.state.ServiceInvisibleState.Result
import ru.dalmenix.search2.client.commands.services.PutMeldaRoCommand
import ru.dalmenix.search2.data.exceptions.TaborErrorException

internal suspend fun ServiceInvisibleViewModel.changeInvisibleEnabled(
    enabled: Boolean,
    state: ServiceInvisibleState,
) {
    // Posted before the request so the switch shows the new value while the command is in flight.
    postPending(Pending.EnabledChange(enabled))
    try {
        val client = client()
        client.taborClient.send(client, PutMeldaRoCommand(enabled))
        postResult(Result.EnabledChange(enabled))
    } catch (e: TaborErrorException) {
        // Restore the switch to the value it had before the request
        postPending(Pending.EnabledChange(state.invisibleEnabled))
        postResult(Result.Error(e.error))
    }
}
