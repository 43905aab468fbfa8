/*
 * Extracts a BindingId from JSON shaped like {"binding": {"id": "..."}}, throwing a
 * JsonItemException when binding is absent or not a map, or id is absent or not a string.
 */
package checkout

import app.async.JsonItemException
import app.async.JsonKind
import app.async.JsonObject
import app.async.JsonString
import app.async.ValueBase

object BindingParser : (ValueBase) -> BindingId {

    override fun invoke(json: ValueBase): BindingId {
        val map = json.asMap()
        val bindingItem = map.entries["binding"]
        // A binding that is present but not a map raises the same field error as a missing one.
        val binding = (if (bindingItem != null && bindingItem.kind == JsonKind.MAP) (bindingItem as JsonObject).entries else null)
            ?: throw JsonItemException.Factory.fieldError(map, "binding", JsonKind.MAP)

        val idItem = binding["id"]
            ?: throw JsonItemException.Factory.fieldError(map, "id", JsonKind.STRING)
        val bindingId = (if (idItem.kind == JsonKind.STRING) idItem as JsonString else null)
            ?: throw JsonItemException.Factory.kindError(idItem, JsonKind.STRING)

        return BindingId(bindingId.value)
    }

}
