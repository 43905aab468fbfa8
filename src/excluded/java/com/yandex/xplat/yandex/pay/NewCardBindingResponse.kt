/*
 * Parses the reply to a card-binding request down to the binding id, which sits in a nested
 * "binding" object. fromJsonItem does its reading inside the block given to decodeJSONItem and
 * returns that call's Result2. readRequiredString throws JSONParsingError.missingField when the
 * field is absent.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.JSONItemKind
import com.yandex.xplat.common.JSONParsingError
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJSONItem
import com.yandex.xplat.common.identity
import yb.Tracked

internal open class NewCardBindingResponse(val bindingId: String) {
    public companion object {
        @Tracked
        private fun readRequiredString(json: JSONItem, content: Map<String, JSONItem>, fieldName: String): String {
            // A missing field is reported against the json argument, which is the outer map rather
            // than the nested binding map whose content is searched.
            val itemValue = identity(content[fieldName]) ?: throw JSONParsingError.missingField(json, fieldName, JSONItemKind.STRING)
            return itemValue.castToStringItem().stringValue()
        }

        @Tracked
        public fun fromJsonItem(item: JSONItem): Result2<NewCardBindingResponse> {
            return decodeJSONItem(item) {
                val content = it.castToMapItem()
                // The id is read from the nested map, e.g. {"binding":{"id":"b1"}} gives bindingId
                // "b1".
                val content2 = content.requireMap("binding")
                val id = readRequiredString(content, content2, "id")
                NewCardBindingResponse(id)
            }
        }
    }
}
