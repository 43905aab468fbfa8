/*
 * Holds the checkout OAuth token and a loading flag; initial() starts with an empty token and
 * loading false.
 */
package checkout.state

import checkout.OAuthToken

data class AuthorizationState(
    val token: OAuthToken,
    val loading: Boolean
) {
    companion object {
        fun initial(): AuthorizationState {
            return AuthorizationState(OAuthToken.empty(), false)
        }
    }

}
