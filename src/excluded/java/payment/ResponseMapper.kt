/*
 * Maps a JsonValue to an ApiResponse by decoding it with ApiResponseParser, acting as a
 * one-argument function reference.
 */
package payment

import kotlin.jvm.internal.FunctionReferenceImpl

import network.JsonValue

import payapi.ApiResponse
import payapi.ApiResponseParser

import util.JsonDecoding

// Function reference bound to ApiResponse's companion.
class ResponseMapper(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (JsonValue) -> Any? {

    override fun invoke(p0: JsonValue): Any? {
        // The cast checks the receiver type and throws ClassCastException for any other receiver.
        this.receiver as ApiResponse.Companion
        return JsonDecoding.decode(p0, ApiResponseParser)
    }
}
