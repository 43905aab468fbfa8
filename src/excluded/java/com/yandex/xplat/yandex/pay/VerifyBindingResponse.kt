/*
 * Decodes purchase_token from the top level of the JSON object. Unlike the other responses this
 * does not extend BaseResponse, so no status or code is parsed.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJsonItem

open class VerifyBindingResponse(val purchaseToken: String) {

    companion object {

        @JvmStatic
        public fun fromJsonItem(item: JSONItem): Result2<VerifyBindingResponse> {
            return decodeJsonItem(item) { json ->
                VerifyBindingResponse(json.asObject().getString("purchase_token"))
            }
        }
    }
}
