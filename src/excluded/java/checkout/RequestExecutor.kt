/*
 * Sends a request through the transport chain and turns the outcome into a promise of parsed data
 * or of an ApiError. Transport failures, failed statuses, missing or malformed payloads, error
 * bodies and parse failures each become an ApiError. Each such error passes through
 * errorMapper.mapError before it ends the promise as a failure. Successful responses go through
 * parseOrData. Failed statuses go through parseBadStatusError, which tries the mapper's
 * extractError before it falls back to a generic bad-status error.
 */
package checkout

import app.async.BaseRequest
import app.async.Chain
import app.async.ExecutorProvider
import core.JsonParser
import app.async.Promise
import app.async.Response2
import app.async.Result
import app.async.ValueBase
import promises.Promises
import util.ResultFactory
import util.ValueFormatter

class RequestExecutor(
    val transport: Chain,
    val jsonParser: JsonParser,
    val errorMapper: ErrorMapper
) {

    fun <T> execute(
        request: BaseRequest,
        parse: (ValueBase) -> Result<T>
    ): Promise<T> {
        // recover turns a transport exception into a network ApiError with code internal_sdk. Only
        // the message of the original error is kept.
        return transport.send(request)
            .recover { error ->
                ExecutorProvider.rejected(
                    errorMapper.mapError(
                        ApiError(
                            ErrorSource.network,
                            ErrorCode.internal_sdk,
                            null,
                            "Transport failure: ${error.message}"
                        )
                    )
                )
            }
            .then({ response ->
                when {
                    // A failed status always rejects. The body is read only to build a more
                    // specific error and is never given to the caller's parse.
                    !response.isSuccessful() -> ExecutorProvider.rejected(
                        errorMapper.mapError(
                            parseBadStatusError(
                                response,
                                jsonParser,
                                errorMapper
                            )
                        )
                    )

                    else -> parseOrData(
                        response = response,
                        jsonParser = jsonParser,
                        errorMapper = errorMapper,
                        parse = parse
                    )
                }
            })
    }

    /**
     * The checks run in order: body present, JSON valid, errorFromBody, then the caller's parse.
     * Because of this order, an error payload in a success response wins even if the data would
     * also parse.
     */
    private fun <T> parseOrData(
        response: Response2,
        jsonParser: JsonParser,
        errorMapper: ErrorMapper,
        parse: (ValueBase) -> Result<T>
    ): Promise<T> {
        val payload = response.body()
        // Only a null body is caught here. A body that is present but empty goes on to the JSON
        // parser.
        if (payload == null) {
            return ExecutorProvider.rejected(
                errorMapper.mapError(
                    ApiError(
                        ErrorSource.network,
                        ErrorCode.internal_sdk,
                        null,
                        "No payload in network response"
                    )
                )
            )
        }

        val json = jsonParser.parse(payload.readString())
        if (json.hasError()) return Promises.fromResult(
            ResultFactory.failure(
                errorMapper.mapError(
                    ApiError(
                        ErrorSource.network,
                        ErrorCode.internal_sdk,
                        null,
                        "Unable to deserialize JSON object: ${json.error!!.message}"
                    )
                )
            )
        )

        val data = json.value

        // A success status can still carry an error payload, so errorFromBody is checked before
        // parse sees the data.
        val bodyError = errorMapper.errorFromBody(data)
        if (bodyError != null) {
            return Promises.fromResult(ResultFactory.failure(errorMapper.mapError(bodyError)))
        } else {
            val dataResult = parse(data)
            // The message embeds the whole formatted JSON next to the parse error, so a large
            // response gives a long message.
            if (dataResult.hasError()) return Promises.fromResult(
                ResultFactory.failure(
                    errorMapper.mapError(
                        ApiError(
                            ErrorSource.network,
                            ErrorCode.internal_sdk,
                            null,
                            "Unable to parse JSON object: ${ValueFormatter.format(data)}, error: ${dataResult.error!!.message}"
                        )
                    )
                )
            )
            else {
                return Promises.fromResult(ResultFactory.success(dataResult.value))
            }
        }
    }

    /**
     * Returns the error instead of rejecting with it. The caller wraps the result in mapError, so
     * errors found by extractError are also mapped.
     */
    private fun parseBadStatusError(
        response: Response2,
        jsonParser: JsonParser,
        errorMapper: ErrorMapper
    ): ApiError {
        val payload = response.body()
        if (payload == null) {
            return ApiError.ApiErrorFactory.badStatus(response.code(), "empty body")
        }
        val payloadData = payload.readString()

        val json = jsonParser.parse(payloadData)

        if (json.hasError()) return ApiError.ApiErrorFactory.badStatus(
            response.code(),
            "Failed to parse error body: \"$payloadData\", error: \"${json.error!!.message}\""
        )

        val data = json.value
        // Example: a 404 whose body is {} and that extractError cannot read gives "Bad status
        // code: 404: Failed to extract error body:". The message then quotes both the raw text and
        // the formatted JSON.
        return errorMapper.extractError(data) ?: ApiError.ApiErrorFactory.badStatus(
            response.code(),
            "Failed to extract error body: \"$payloadData\", json: \"${ValueFormatter.format(data)}\""
        )
    }
}
