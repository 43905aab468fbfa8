package app.payment

import app.promise.JSONDeserializationException
import app.promise.JSONException
import app.promise.JSONItem
import app.promise.Result3
import app.promise.failure
import app.promise.success

internal open class ApiStatus(
    val status: String,
    val code: Int
) {

    companion object {

        /**
         * Returns a failure in two cases: an API error reported in the payload, or a body that
         * cannot be read as a map with status and code.
         */
        fun parse(json: JSONItem): Result3<ApiStatus> {
            try {
                with(json.requireMap()) {
                    val status = getString("status")
                    val code = getInt("code")

                    if (ApiException.isApiError(status, code)) {
                        // An error payload must carry a data object, but its message is optional;
                        // a missing message leaves the registration statuses null.
                        val apiError = getValue("data").requireMap().optString("message")
                        val apiException = ApiException(
                            status, code, apiError?.let(RegistrationStatuses::parse)
                        )
                        return apiException.failure()
                    }
                    return ApiStatus(status, code).success()
                }
            } catch (e: RuntimeException) {
                // A JSON error while reading fields is reported as a deserialization failure
                // of the whole item; any other runtime error is returned as a failure as it is.
                val jsonException = if (e is JSONException) JSONDeserializationException.wrap(json, e) else e
                return jsonException.failure()
            }
        }
    }
}
