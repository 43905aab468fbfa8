/*
 * Parses a card-binding response into the binding identifier, read as the id string inside its
 * binding object.
 */
package app.payment

import app.promise.JSONDeserializationException
import app.promise.JSONFormat
import app.promise.JSONItem
import app.promise.JSONKind
import app.promise.Result3
import app.promise.takeNonNull

open class BindingResult(val bindingId: String) {

    companion object {
        fun parse(item: JSONItem): Result3<BindingResult> =
            JSONFormat.parse(item) {
                with(it.requireMap()) {
                    val binding = getObject("binding")
                    BindingResult(
                        binding.extractKey(this, "id")
                    )
                }
            }

        /**
         * The item passed in is the outer response map, so a missing id reports the whole
         * response, with kind STRING. A present but non-string id fails in requireString.
         */
        private fun Map<String, JSONItem>.extractKey(item: JSONItem, key: String) =
            (get(key).takeNonNull() ?: throw JSONDeserializationException.missingKey(item, key, JSONKind.STRING))
                .requireString().value
    }
}
