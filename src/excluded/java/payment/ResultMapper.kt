/*
 * Maps a JsonValue to an ApiResult by decoding it with ApiResultParser, acting as a one-argument
 * function reference.
 */
package payment

import kotlin.jvm.internal.FunctionReferenceImpl

import network.JsonValue

import payapi.ApiResult
import payapi.ApiResultParser

import util.JsonDecoding

// Function reference bound to ApiResult's companion.
class ResultMapper(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (JsonValue) -> Any? {

    override fun invoke(p0: JsonValue): Any? {
        // The cast checks the receiver type and throws ClassCastException for any other receiver.
        this.receiver as ApiResult.Companion
        return JsonDecoding.decode(p0, ApiResultParser)
    }
}
