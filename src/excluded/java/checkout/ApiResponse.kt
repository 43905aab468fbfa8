/*
 * Turns a decoded JSON response into a Result. Parser.parse reads status and code and treats only
 * a 2xx code together with status "success" as success; everything else becomes an
 * UnknownApiException carrying any ErrorCode parsed from data.message.
 */
package checkout

import app.util.ResultUtils
import app.async.JsonItemException
import app.async.NetworkException
import async.Result
import app.async.ValueBase

open class ApiResponse(
    val status: String,
    val code: Int
) {

    object Parser {

        @JvmStatic
        fun parse(json: ValueBase): Result<ApiResponse> {
            return try {
                val map = json.asMap()
                val status = map.getString("status")
                val code = map.getInt("code")

                when {
                    // For example 201 with "success" passes, while 200 with "error" or 404 with
                    // "success" both take the failure branch.
                    code in 200..299 && status == "success" -> {
                        ResultUtils.success(ApiResponse(status, code))
                    }
                    else -> {
                        val data = map.get("data").asMap()
                        val message = data.getStringOrNull("message")
                        val errorCode = message?.let { ErrorCodeParser.parse(it) }

                        ResultUtils.failure(
                            failure = UnknownApiException(
                                status,
                                code,
                                errorCode
                            )
                        )
                    }
                }
            } catch (t: RuntimeException) {
                // Runtime errors from reading fields in either branch become a failed Result
                // instead of propagating.
                ResultUtils.failure(
                    failure = JsonItemException.Factory.fromItem(json, t as NetworkException)
                )
            }
        }
    }

}
