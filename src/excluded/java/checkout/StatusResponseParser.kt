/*
 * Reads status plus status_code and status_desc into a StatusResult; the latter two are read with
 * getStringOrNull and may be null.
 */
package checkout

import app.async.ValueBase

object StatusResponseParser : (ValueBase) -> StatusResult {
    override fun invoke(json: ValueBase): StatusResult {
        val map = json.asMap()
        val status = map.getString("status")
        val statusCode = map.getStringOrNull("status_code")
        val statusDesc = map.getStringOrNull("status_desc")

        return StatusResult(status, statusCode, statusDesc)
    }
}
