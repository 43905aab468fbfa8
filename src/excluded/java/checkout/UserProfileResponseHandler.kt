/*
 * Passes a raw user-profile response to the service's parseResponse with the label "UserProfile"
 * and the shared UserProfileParser.
 */
package checkout

import app.async.Response2

class UserProfileResponseHandler(
    private val api: CardsRequestContext
): (Response2) -> Any {

    override fun invoke(response: Response2): Any {
        return api.service.parseResponse("UserProfile", response, UserProfileParser.instance)
    }
}
