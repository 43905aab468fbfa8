/*
 * Factories for exceptions that report a JSON item failing to cast, deserialize or match a queried
 * key. Each message embeds the item's debug text and the expected kind where one applies. fromItem
 * includes only the text of the triggering error and passes a null cause, so that error's stack
 * trace is lost.
 */
package app.async

import jsonutil.toDebugString
import jsonutil.toMessage

/**
 * Thrown if a JSONItem cannot be deserialized, queried for a key
 * or cast to the kind required in this situation
 */
class JsonItemException(message: String, cause: Throwable?) : NetworkException(message, cause) {
    internal object JsonItemExceptionFactory {
        fun fromCast(json: JsonBase, expectedKind: JsonKind): JsonItemException {
            val message = "Failed to cast JSONItem of kind " +
                "\"${json.kind.toMessage()}\" " +
                "to kind \"${expectedKind.toMessage()}\", " +
                "json: \"${json.toDebugString()}\""
            return JsonItemException(message, null)
        }

        fun fromItem(json: JsonBase, e: NetworkException): JsonItemException {
            val message = "Failed to deserialize JSONItem: " +
                "\"${json.toDebugString()}\", " +
                "error: \"${e.message}\""
            return JsonItemException(message, null)
        }

        /**
         * For example, key "id" gives a message starting: Failed to query MapJSONItem for key
         * "id".
         */
        fun fromQuery(json: JsonObject, key: String, expectedKind: JsonKind): JsonItemException {
            val message = "Failed to query MapJSONItem for key \"${key}\" " +
                "of kind \"${expectedKind.toMessage()}\", " +
                "json: \"${json.toDebugString()}\""
            return JsonItemException(message, null)
        }
    }
}
