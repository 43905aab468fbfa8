/*
 * Network exception tagged with a ConnectionLayoutBinding kind. ResponseParser sets the kind to
 * the stage where a response was rejected.
 */
package checkout

import app.async.NetworkException

class ResponseError(
    val kind: ConnectionLayoutBinding,
    message: String
) : NetworkException(message, null) {

    companion object {
        const val DEFAULT_CODE = 0
    }
}
