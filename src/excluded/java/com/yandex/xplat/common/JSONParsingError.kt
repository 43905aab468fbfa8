/*
 * Builds YSError subclasses for failed JSON lookups, casts and deserialization. Each message
 * embeds the offending JSON through jsonToString and the item kinds through kindToString.
 */
package com.yandex.xplat.common

/**
 * The private constructor forces callers through the companion factories, so every message follows
 * one format.
 */
open class JSONParsingError private constructor(message: String) : YSError(message) {
    companion object {
        @JvmStatic
        fun mapTryGetFailed(item: JSONItem, key: String, target: JSONItemKind): JSONParsingError {
            // The message names the key, the requested kind and the whole map the lookup ran on.
            return JSONParsingError("Failed to query MapJSONItem for key \"$key\" " +
                "of kind \"${kindToString(target)}\", json: \"${jsonToString(item)}\"")
        }

        @JvmStatic
        fun tryGetFailed(item: JSONItem, key: String): JSONParsingError {
            return JSONParsingError(
                "Failed to query MapJSONItem for key \"$key\", " +
                "json: \"${jsonToString(item)}\""
            )
        }

        @JvmStatic
        fun tryCastFailed(item: JSONItem, target: JSONItemKind): JSONParsingError {
            // The message reports both the item's actual kind and the requested kind.
            return JSONParsingError(
                "Failed to cast JSONItem of kind \"${kindToString(item.getKind())}\" " +
                    "to kind \"${kindToString(target)}\", json: \"${jsonToString(item)}\""
            )
        }

        @JvmStatic
        fun deserializationFailed(item: JSONItem, error: YSError): JSONParsingError {
            // Only the wrapped error's message text is kept, not the error object itself.
            return JSONParsingError(
                "Failed to deserialize JSONItem: \"${jsonToString(item)}\", " +
                    "error: \"${error.message}\""
            )
        }

        @JvmStatic
        fun unknownDeserializationError(item: JSONItem, error: Any): JSONParsingError {
            // Since error is typed as Any, it is rendered with its string template form instead of
            // a message property.
            return JSONParsingError(
                "Failed to deserialize JSONItem: \"${jsonToString(item)}\", " +
                    "unknown error: \"$error\""
            )
        }
    }
}
