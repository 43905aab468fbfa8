/*
 * Passes a raw sync-user-card response to the service's parseResponse with the label
 * "SyncUserCard" and the shared SyncUserCardParser.
 */
package checkout

import app.async.Response2

class SyncUserCardResponseHandler(
    private val api: CardsRequestContext
) : (Response2) -> Any {

    override fun invoke(response: Response2): Any {
        return api.service.parseResponse("SyncUserCard", response, SyncUserCardParser.instance)
    }
}
