/*
 * Failure for non-success API responses, keeping the response code and any ErrorCode parsed from
 * its message.
 */
package checkout

import app.async.NetworkException

class UnknownApiException(
    apiStatus: String,
    val apiCode: Int,
    val errorCode: ErrorCode?
) : NetworkException("Unknown API Error", null) {
    companion object {
        const val DEFAULT_CODE = 0
    }
}
