/*
 * Yields true whenever the response text parses as a JSON object.
 */
package api.request

import org.json.JSONObject

open class BooleanRequest(method: String) : ApiRequest<Boolean>(method) {
    override fun parseJson(r: JSONObject): Boolean {
        return true
    }
}
