/*
 * Maps a JSON map to a StatusResponse; status, code and req_id are required, while message may be
 * absent.
 */
package checkout

import app.async.ValueBase

internal object StatusResponseMapper : Function1<ValueBase, StatusResponse> {

    override fun invoke(json: ValueBase): StatusResponse = json.asMap().run {
        StatusResponse(
            getString("status"),
            getInt("code"),
            getString("req_id"),
            getStringOrNull("message")
        )
    }

}
