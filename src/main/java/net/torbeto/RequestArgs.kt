/*
 * Request parameters for a chain; a new instance is invalid until the token and device id are
 * non-empty.
 */
package net.torbeto

class RequestArgs {

    var accessToken: String = ""

    var deviceId: String = ""

    var retryAllowed = false

    val isValid: Boolean
        get() = accessToken.isNotEmpty() && deviceId.isNotEmpty()
}
