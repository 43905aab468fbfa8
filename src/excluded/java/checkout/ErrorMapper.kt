/*
 * Hooks that RequestExecutor uses to rewrite errors and to find an error in a body. The lookups
 * return null when no error is found.
 */
package checkout

import app.async.ValueBase

interface ErrorMapper {
    fun mapError(error: ApiError): ApiError

    fun errorFromBody(body: ValueBase): ApiError?

    fun extractError(body: ValueBase): ApiError?
}
